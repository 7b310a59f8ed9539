/*
 * Counts act cycles and flips the world's day flag every 3000 acts, swapping between day and night
 * images to match. In the Nether it shows a nether image and skips flipping.
 */
import greenfoot.Actor;
import greenfoot.GreenfootImage;

public class Clock extends Actor
{
    private GreenfootImage day = new GreenfootImage("Day.png");
    private GreenfootImage night = new GreenfootImage("Night.png");
    private GreenfootImage nether = new GreenfootImage("Nether Clock.png");
    private int timer = 3000;
    
    public Clock()
    {
        setImage(day);
    }
    
    public Clock(String im)
    {
        setImage(im);
    }
    
    public void act() 
    {        
        MCWorld mcworld = (MCWorld) getWorld();
        // The countdown runs before the Nether check, so time still passes there; after leaving, a
        // timer already at or below zero flips at once.
        timer--;
        
        if(mcworld.getNether() == true){
            setImage(nether);
            return;
        }
        
        if(timer <= 0){
            if(mcworld.getDay() == true){
                mcworld.changeDay(false);
                setImage(night);
            }
            else{
                mcworld.changeDay(true);
                setImage(day);
            }
            timer = 3000;
        }
    }
    
    public int getTimer()
    {
        return timer;
    }
    
    /**
     * Adds rather than sets, e.g. timer 500 with t = -600 gives -100, so the next act flips the
     * day.
     */
    public void changeTimer(int t)
    {
        timer += t;
    }
}
