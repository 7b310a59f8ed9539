/*
 * Shows one of four images chosen by a string at construction, and acts on clicks by telling the
 * enclosing MCWorld to start, go to the title screen or open the tutorial. Which action fires
 * depends only on the image currently set.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

public class Button extends Actor
{
    GreenfootImage respawn = new GreenfootImage("Respawn.png");
    GreenfootImage start = new GreenfootImage("Start.png");
    GreenfootImage tutorial = new GreenfootImage("Tutorial.png");
    GreenfootImage titles = new GreenfootImage("Title Screen.png");
    
    public Button()
    {
        setImage(start);
    }
    
    public Button(String image)
    {
        if(image.equals("start")){
            setImage(start);
        } else if(image.equals("respawn")){
            setImage(respawn);
        } else if(image.equals("tutorial")){
            setImage(tutorial);
        } else if(image.equals("titles")){
            setImage(titles);
        }
    }
    
    public void act() 
    {
        MCWorld mcworld = (MCWorld) getWorld();
        // Images are compared by reference to this instance's own fields, so only start and
        // respawn buttons pass; they also fire while Enter is held, even without a click.
        if(getImage() != tutorial && getImage() != titles){
            if(Greenfoot.mouseClicked(this) || Greenfoot.isKeyDown("enter")){
                Greenfoot.playSound("select.wav");
                mcworld.start();
                return;
            }
        }
        
        if(getImage() == titles){
            if(Greenfoot.mouseClicked(this)){
                mcworld.goToTitle();
                Greenfoot.playSound("select.wav");
                return;
            }
        }
        
        // Start, respawn and titles buttons return on a click above, so a click reaching here
        // comes from a tutorial button.
        if(Greenfoot.mouseClicked(this)){
            Greenfoot.playSound("select.wav");
            mcworld.tutorial();
        }
    }    
}
