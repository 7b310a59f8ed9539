/*
 * A hostile mob with 20 health that chases the first Bob within 10 orthogonal steps and otherwise
 * wanders. Other code lowers its health through changeHealth(). When health reaches 0 or less it
 * scores 15 points and a kill, may drop a sword, and is removed. At 5 or less it spawns one extra
 * zombie, once. In daytime it burns and can die at a 5-point loss. It is also removed, for 10
 * points, whenever no Block lies under it.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

import java.util.List;

public class Zombie extends Actor
{
    private int delay;
    private static final int MAX_DELAY = 40;
    private int health = 20;
    private boolean spawnedAnother = false;
    private GreenfootImage normal = new GreenfootImage("ppl2.png");
    private GreenfootImage fire = new GreenfootImage("ppl3.png");
    
    public void act() 
    {
        MCWorld mcworld = (MCWorld)getWorld();
        Bob bob = seeBob();
        if (bob != null)
            move(bob);
        else
            moveRandom();
        if (health <= 0)
        {
            mcworld.changePoints(15);
            mcworld.changeKills(1);
            // The two rolls are separate, so a wooden sword drops one time in 20 and a diamond
            // sword one time in 50, and both can drop on the same death.
            if (Greenfoot.getRandomNumber(20) == 0)
            {
                Sword sword = new Sword();
                getWorld().addObject(sword,getX(),getY()); 
            }
            if (Greenfoot.getRandomNumber(50) == 0)
            {
                Sword sword = new Sword("Diamond Sword.png");
                getWorld().addObject(sword,getX(),getY()); 
            }
            getWorld().removeObject(this);
            return;
        }
        // The spawn check comes before the daylight branch. A zombie that drops to 5 or less at
        // night therefore spawns a new zombie, which starts at 20 health with its own flag unset.
        if (health <= 5 && spawnedAnother == false)
        {
            Zombie zom = new Zombie();
            getWorld().addObject(zom,getX(),getY());
            spawnedAnother = true;
        }
            if (mcworld.getDay() == true) //if day 
            {
                setImage(fire);
                if (Greenfoot.getRandomNumber(10) == 0)
                    health--;
                spawnedAnother = true; //so it doesn't spawn some when below health when in daylight
                // Daylight deaths are caught right after the burn, so they cost 5 points instead
                // of earning the 15 given for a combat kill.
                if (health <= 0)
                {
                    mcworld.changePoints(-5); //points lost when daylight kills it
                    getWorld().removeObject(this);
                    return;
                }
            }
            else
                setImage(normal);
        // A zombie with no Block under its cell is removed and scores 10 points.
        Actor block = getOneObjectAtOffset(0,0,Block.class);
        if (block == null)
        {
            mcworld.changePoints(10);
            getWorld().removeObject(this);
        }
    }
        
    
    public Zombie()
    {
        setImage("ppl2.png");   
    }
    
    public Bob seeBob()
    {
        List bob = getNeighbours(10, false, Bob.class); 
        if (!bob.isEmpty())
            return (Bob)bob.get(0);
        else
            return null;
    }
    
    public void move(Bob bob)
    {
        int bobx = bob.getX();
        int boby = bob.getY();
        int zomx = getX();
        int zomy = getY();
        int newZomx = zomx;
        int newZomy = zomy;
        // This local roll gives a 1 in 7 chance on each step that the zombie moves at all.
        int delay = Greenfoot.getRandomNumber(7);
        if (delay == 0)
        {
            if (bobx < zomx)
                newZomx = newZomx - 1; 
            else if (zomx < bobx)
                newZomx = newZomx + 1;
            if (boby < zomy)
                newZomy = newZomy - 1;
            else if (zomy < boby)
                newZomy = newZomy + 1;
            // The step toward Bob, which may be diagonal, is taken only onto a cell holding a
            // Block. Otherwise the zombie moves to the first adjacent Block cell in the order up,
            // down, left, right, even if that leads away from Bob.
            if (getOneObjectAtOffset(newZomx - zomx, newZomy - zomy, Block.class) != null)
            {
                setLocation(newZomx,newZomy);
            }
            else if (getOneObjectAtOffset(0,-1, Block.class) != null)
            {
                setLocation(zomx,zomy - 1);
            }
            else if (getOneObjectAtOffset(0,1, Block.class) != null)
            {
                setLocation(zomx,zomy + 1);  
            }
            else if (getOneObjectAtOffset(-1,0, Block.class) != null)
            {
                setLocation(zomx - 1,zomy);  
            }
            else if (getOneObjectAtOffset(1,0, Block.class) != null)
            {
                setLocation(zomx + 1,zomy);  
            }
        }
    }
    
    public void moveRandom()
    {
       // Only the values 0 to 3 move the zombie, so on about 26 steps in 30 it stays put. The
       // downward step is refused from row height-3.
       int direction = Greenfoot.getRandomNumber(30);
       if (direction == 0)
          setLocation(getX(), getY() - 1);
       if (direction == 1)
          setLocation(getX() - 1, getY());
       if (direction == 2)
          setLocation(getX() + 1, getY());
       if (direction == 3)
       {
          if (getY() != getWorld().getHeight() - 3)
            setLocation(getX(), getY() + 1);
       }
    }
    
    public void changeHealth(int h)
    {
       health += h; 
    }

    public int getHealth()
    {
       return health; 
    }
}
