/*
 * Runs a boss actor with 300 health. Each step it may fire skulls, may drift one cell at random,
 * and checks its health. changeHealth adjusts health by any signed amount. Once health is zero or
 * below, act rewards the player, builds a framed block structure at fixed cells, gathers nearby
 * Bob actors onto it and then removes the boss from the world.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;

import java.util.List;

import javax.swing.JOptionPane;

public class Wither extends Actor
{
    /**
     * Starts at 300, and changeHealth adds to it without any bound, so it can drop well below
     * zero.
     */
    private int health = 300;

    public void act() 
    {
        MCWorld mcworld = (MCWorld)getWorld();
        // The chance is 1 in 20 per step, and shoot picks blue 1 time in 10, so a blue skull
        // appears about once in 200 steps.
        if (Greenfoot.getRandomNumber(20) == 0)
           shoot();        
        moveRandom();
        if (Greenfoot.isKeyDown("j"))
            JOptionPane.showMessageDialog(null,getHealth() + " health left.");
        if (health <= 0)
        {
            mcworld.changePoints(500);
            mcworld.changeKills(1);
            JOptionPane.showMessageDialog(null,"You have killed the Wither!");
            frame();
            portalBlock();
            // Radius 16 with diagonals counted covers the surrounding square, and each Bob found
            // is moved to (6,5), the frame's top-left cell, along with its sword if it has one.
            List bobs = getNeighbours(16,true,Bob.class);
            for (int i = 0; i < bobs.size(); i++)
            {
                Bob bob = (Bob)bobs.get(i);      
                if (bob.getSword() != null)
                    bob.getSword().setLocation(6,5);
                bob.setLocation(6,5);
            }
            // Removal must come last because the steps above use getWorld(), which returns null
            // once the actor is removed.
            getWorld().removeObject(this);
        }
    } 
    
    public Bob seeBob()
    {
        // Passing false counts only orthogonal neighbours within 12 cells, and the method returns
        // the first Bob found or null if there is none.
        List bob = getNeighbours(12, false, Bob.class); 
        if (!bob.isEmpty())
            return (Bob)bob.get(0);
        else
            return null;
    }
    
    public void moveRandom()
    {
       // Values 4 and 5 match no branch, so the actor stays still about one step in three, and
       // downward moves stop three rows above the bottom.
       int direction = Greenfoot.getRandomNumber(6);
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
    
    public void shoot()
    {
        if (Greenfoot.getRandomNumber(10) == 0)
        {
            WitherSkull wskull = new WitherSkull("blue");
            getWorld().addObject(wskull,getX(),getY());
        }
        else
        {
            WitherSkull wskull = new WitherSkull("black");
            getWorld().addObject(wskull,getX(),getY());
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
    
    public void frame()
    {
        // These fourteen blocks outline a rectangle spanning x 6 to 9 and y 5 to 9, leaving a 2 by
        // 3 hollow inside.
        Block b1 = new Block(49.0);
        getWorld().addObject(b1,6,5);
        Block b2 = new Block(49.0);
        getWorld().addObject(b2,7,5);
        Block b3 = new Block(49.0);
        getWorld().addObject(b3,8,5);
        Block b4 = new Block(49.0);
        getWorld().addObject(b4,9,5);
        Block b5 = new Block(49.0);
        getWorld().addObject(b5,6,6);
        Block b6 = new Block(49.0);
        getWorld().addObject(b6,9,6);
        Block b7 = new Block(49.0);
        getWorld().addObject(b7,6,7);
        Block b8 = new Block(49.0);
        getWorld().addObject(b8,9,7);
        Block b9 = new Block(49.0);
        getWorld().addObject(b9,6,8);
        Block b10 = new Block(49.0);
        getWorld().addObject(b10,9,8);
        Block b11 = new Block(49.0);
        getWorld().addObject(b11,6,9);
        Block b12 = new Block(49.0);
        getWorld().addObject(b12,7,9);
        Block b13 = new Block(49.0);
        getWorld().addObject(b13,8,9);
        Block b14 = new Block(49.0);
        getWorld().addObject(b14,9,9);
    }
    
    public void portalBlock()
    {
        // The six blocks fill exactly the hollow that frame leaves, x 7 to 8 and y 6 to 8.
        Block b1 = new Block(90.0);
        getWorld().addObject(b1,7,6);
        Block b2 = new Block(90.0);
        getWorld().addObject(b2,8,6);
        Block b3 = new Block(90.0);
        getWorld().addObject(b3,7,7);
        Block b4 = new Block(90.0);
        getWorld().addObject(b4,8,7);
        Block b5 = new Block(90.0);
        getWorld().addObject(b5,7,8);
        Block b6 = new Block(90.0);
        getWorld().addObject(b6,8,8);
    }
}
