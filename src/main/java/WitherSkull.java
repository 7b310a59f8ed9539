/*
 * A skull projectile that homes in on the first Bob within 16 cells, moving one cell per axis on
 * each act step. On reaching Bob's cell it deals damage by type, 2 for black (type 1) or 3 for
 * blue (type 2), heals a nearby Wither by 3, plays an explosion and removes itself. A skull that
 * never hits is removed after a fixed number of steps.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

import java.util.List;

public class WitherSkull extends Actor
{
    private int delay; 
    private GreenfootImage black = new GreenfootImage("Black Wither Skull.png");
    private GreenfootImage blue = new GreenfootImage("Blue Wither Skull.png");
    private int type;
    
    public void act() 
    {
        MCWorld mcworld = (MCWorld)getWorld();
        Wither with = seeWither();
        if (seeBob() != null)
            move(seeBob());
        Bob bob = (Bob)getOneObjectAtOffset(0,0,Bob.class);
        if (bob != null && type == 1)
        {
            mcworld.changeHealth(-2);
            mcworld.changeDamage(2);
            // Healing is allowed only at 297 or below, so the 3 points never lift the Wither past
            // 300. For example, 297 becomes 300, while 298 gets nothing.
            if (with != null && with.getHealth() <= 297)
            {
                with.changeHealth(3);
            }
            Greenfoot.playSound("explosion.wav");
            getWorld().removeObject(this);
        }
        else if (bob != null && type == 2)
        {
            mcworld.changeHealth(-3);
            mcworld.changeDamage(3);
            if (with != null && with.getHealth() <= 297)
            {
                with.changeHealth(3);
            }
            Greenfoot.playSound("explosion.wav");
            getWorld().removeObject(this);
        }        
        else
            delay++;
        // delay grows only on steps without a hit, so a skull that misses is removed on its 20th
        // such step.
        if (delay == 20)
            getWorld().removeObject(this);
    }
    
    public WitherSkull()
    {
        setImage(black);
        type = 1;
    }
    
    public WitherSkull(String image)
    {
        if (image == "black")
        {
            setImage(black);
            type = 1;
        }
        if (image == "blue")
        {
            setImage(blue);
            type = 2;
        }
    }
    
    public void move(Bob bob)
    {
       int bobx = bob.getX();
       int boby = bob.getY();
       int skullx = getX();
       int skully = getY();
       // x and y are adjusted independently, so the skull can step diagonally. From (5,5) toward
       // Bob at (2,8) it moves to (4,6).
       if (bobx < skullx)
            setLocation(getX() - 1, getY()); 
        else if (skullx < bobx)
            setLocation(getX() + 1, getY());
        if (boby < skully)
            setLocation(getX() , getY() - 1);
        else if (skully < boby)
            setLocation(getX(), getY() + 1);
    }
    
    public Bob seeBob()
    {
        // The search covers a 16-cell square including diagonals, and the first entry in the list
        // is used.
        List bob = getNeighbours(16, true, Bob.class); 
        if (!bob.isEmpty())
            return (Bob)bob.get(0);
        else
            return null;
    }

    public Wither seeWither()
    {
        List withs = getNeighbours(16, true, Wither.class); 
        if (!withs.isEmpty())
            return (Wither)withs.get(0);
        else
            return null;
    }
}
