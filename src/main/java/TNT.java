/*
 * An explosive block that Bob can push and that detonates after a fuse. On each act step it can be
 * moved while Bob stands on it. Until it is lit, it looks for a stepped pressure plate or a
 * redstone torch next to it. Once lit, explode() counts down, flashing and popping, and then
 * clears torches, plates, blocks, zombies and swords within two steps, with points awarded.
 * checkForDIE() then either ends the game, if Bob was caught and immortal mode is off, or removes
 * the TNT.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

import java.util.List;

import javax.swing.JOptionPane;

public class TNT extends Block
{
    MCWorld mcworld = (MCWorld)getWorld();  
    private int delay;
    private static final int MAX_DELAY = 40;
    private boolean move = false;
    private boolean ignited = false;
    private Health health;
    GreenfootImage tnt = new GreenfootImage("TNT.png");
    GreenfootImage tnton = new GreenfootImage("TNT Ignited!.png");
    
    public TNT() 
    {
        id = 4.0;
        setImage(tnt);
    }

    /**
     * Act - do whatever the TNT wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() 
    {
        // The TNT is pushed only while Bob is on its cell and the e key is held. The direction
        // keys are then read in move().
        Actor bob = getOneObjectAtOffset(0,0,Bob.class);
        if (bob != null)
           move = true;  
        else
           move = false;
        if (move == true && Greenfoot.isKeyDown("e"))
           move();
        // ignited never returns to false, so once the TNT is lit the countdown runs on every step
        // until detonation.
        if (ignited)
        {
            explode();
        }
        else
            checkIgnite();
        
    }
    
    public void checkIgnite()
    {
        if (getPP() == true) //if pressure plate around it is pushed, grab the boolean from the method getPP
            ignited = true;
        // A redstone torch on the TNT's own cell or on one of the four orthogonally adjacent cells
        // also lights it. Diagonal torches do not.
        ignite(0,0);
        ignite(1,0);
        ignite(0,1);
        ignite(-1,0);
        ignite(0,-1);
    }
    
    public void ignite(int x, int y)
    {
        Actor rtorch = getOneObjectAtOffset(x, y, RedstoneTorch.class);     
        if (rtorch != null)  
              ignited = true;
    }
    
    public void explode()
    {
        // delay climbs from 0 to 40. The image flips at 5, 10 … 40, which makes eight flips, and
        // the pop plays at 10, 20, 30 and 40, so the blast happens on the 41st act step after
        // ignition.
        if (delay < MAX_DELAY)  
        {
            delay++;      
            if (delay % 5 ==0) 
                flash(getImage()); 
            if (delay % 10 ==0) 
                Greenfoot.playSound("pop.wav"); 
        } 
        else
        {
            MCWorld mcworld = (MCWorld)getWorld();
            mcworld.changeBlasts(1);
            // Torches and plates within two orthogonal steps are removed here. The ones on the
            // TNT's own cell are removed separately just below.
            List torches = getNeighbours(2, false, RedstoneTorch.class);
            for (int i = 0; i < torches.size(); i++)
            {
                RedstoneTorch torch = (RedstoneTorch)torches.get(i);      
                getWorld().removeObject(torch);  
            }
            List pplates = getNeighbours(2, false, PressurePlate.class);
            for (int i = 0; i < pplates.size(); i++)
            {
                PressurePlate pplate = (PressurePlate)pplates.get(i);      
                getWorld().removeObject(pplate);  
            }
            Actor pplate = getOneObjectAtOffset(0,0,PressurePlate.class);
            if (pplate != null)
                getWorld().removeObject(pplate);  
            Actor rtorch = getOneObjectAtOffset(0,0,RedstoneTorch.class);
            if (rtorch!= null)  
                getWorld().removeObject(rtorch);
            //next three methods remove the blocks, zombies and swords in the blast radius
            removeBlocks();
            removeZombies();
            removeSwords();
            Greenfoot.playSound("explosion.wav");
            // This runs last, after every removal, since it decides whether the TNT removes itself
            // or the game ends.
            checkForDIE();          
        }
    }
    
    public void removeBlocks()
    {
       MCWorld mcworld = (MCWorld)getWorld(); 
       List blocks = getNeighbours(2, false, Block.class);
       // One point is awarded per block found, before the id filter, so kept blocks with ids -1.0
       // and 116.0 still score. Because TNT is a Block, other TNT in range is removed too.
       mcworld.changePoints(blocks.size());
       for (int i = 0; i < blocks.size(); i++)
       {
            Block block = (Block)blocks.get(i);      
            if (block.getId() != -1.0 && block.getId() != 116.0) //blocks with these ids are never destroyed
               getWorld().removeObject(block);  
       }
       // The block sharing the TNT's cell is handled on its own and scores one extra point.
       Block block = (Block)getOneObjectAtOffset(0,0,Block.class);
       if (block!= null && block.getId() != -1.0 && block.getId() != 116.0)
       {   
           getWorld().removeObject(block);  
           mcworld.changePoints(1);
       }
    }
    
    public void removeZombies()
    {
        MCWorld mcworld = (MCWorld)getWorld(); 
        // Each zombie caught, whether in range or on the TNT's cell, is worth 10 points.
        List zoms = getNeighbours(2, false, Zombie.class);
        for (int i = 0; i < zoms.size(); i++)
        {
            Zombie zom = (Zombie)zoms.get(i);      
            getWorld().removeObject(zom);  
            mcworld.changePoints(10);
        }
        Actor zom = getOneObjectAtOffset(0,0,Zombie.class);
        if (zom != null)
        {
            getWorld().removeObject(zom); 
            mcworld.changePoints(10);
        }
    }
    
    public void removeSwords()
    {
        MCWorld mcworld = (MCWorld)getWorld(); 
        // Swords in range or on the TNT's cell are removed at 10 points each.
        List swords = getNeighbours(2, false, Sword.class);
        for (int i = 0; i < swords.size(); i++)
        {
            Sword sword = (Sword)swords.get(i);      
            getWorld().removeObject(sword);  
            mcworld.changePoints(10);
        }
        Actor sword = getOneObjectAtOffset(0,0,Sword.class);
        if (sword != null)
        {
            getWorld().removeObject(sword);  
            mcworld.changePoints(10);
        }
    }
    
    public void move()
    {
        MCWorld mcworld = (MCWorld)getWorld();       
        int x = getX();
        int y = getY();
        // Each held key applies its own step in turn, so holding w and d moves the TNT diagonally.
        // w, a, s and d move one cell and are refused at row or column 0 or 15.
        if (Greenfoot.isKeyDown("w"))
        {
            if (y != 0)
            {
                y = y - 1;
                setLocation(getX(), getY() - 1); 
            }
        }
        if (Greenfoot.isKeyDown("a"))
        {
            if (x !=0)
            {
                x = x - 1;
                setLocation(getX() -  1, getY());
            }
        }
        if(Greenfoot.isKeyDown("s"))
        {
            if (y != 15)
            {
                y = y + 1;
                setLocation(getX(), getY() +  1);
            }
        }
        if(Greenfoot.isKeyDown("d"))
        {
            if (x != 15)
            {
                x = x + 1;
                setLocation(getX() + 1, getY());
            }
        }
        // o, k and ; move two cells and are refused only from edge row or column 0 or 15. l is
        // refused from rows height-3 and height-4 of the world.
        if(Greenfoot.isKeyDown("o"))
        {
            if (y != 0)
            {
                y = y - 2;
                setLocation(getX(), getY() - 2); 
            }
        }
        if (Greenfoot.isKeyDown("k"))
        {
            if (x !=0)
            {
                x = x + 2;
                setLocation(getX() -  2, getY());
            }
        }
        if(Greenfoot.isKeyDown("l"))
        {
            if (getY() != mcworld.getHeight() - 3 && getY() != mcworld.getHeight() - 4)
            {
                y = y + 2;
                setLocation(getX(), getY() + 2);
            }
        }
        if(Greenfoot.isKeyDown(";"))
        {
            if (x != 15)
            {
                x = x + 2;
                setLocation(getX() + 2, getY());
            }
        }
    }
    
    public void checkForDIE()
    {
        MCWorld mcworld = (MCWorld)getWorld(); 
        List bobs = getNeighbours(2, false, Bob.class); //makes a list of the objects around it
        Actor bob = getOneObjectAtOffset(0,0,Bob.class); //checks the same thing for the tnt itself
        // Bob is caught if he is within two steps or on the TNT's cell. Unless immortal mode is
        // on, a modal dialog blocks until it is dismissed and then die() is called, and in that
        // case this method does not remove the TNT.
        if (bobs.isEmpty() && bob == null)  //if both are empty
            getWorld().removeObject(this);  //remove itself
        else if (mcworld.getImmortal() == false) //if not cheat, kill bob
        {
            JOptionPane.showMessageDialog(null,"Bob blew up.");
            mcworld.die();
        }
        else
            getWorld().removeObject(this);
    }
    
    public void flash(GreenfootImage image) //flashing effect for TNT
    {       
            // The toggle compares identity with the two image fields, so it only alternates
            // between tnt and tnton.
            if (image == tnt)
                setImage(tnton);
            else if (image == tnton)
                setImage(tnt);
    }
    
    public boolean getPP()
    {
        // This checks plates one orthogonal step away plus the one on the TNT's own cell, and
        // returns true at the first stepped plate.
        List pplates = getNeighbours(1, false, PressurePlate.class);
        PressurePlate pplate = (PressurePlate)getOneObjectAtOffset(0,0,PressurePlate.class);
        if (pplate != null)
            pplates.add(pplate);
        for (int i = 0; i < pplates.size(); i++)
        {
            pplate = (PressurePlate)pplates.get(i);
            if (pplate.stepped())
            {
                return true;
            }
        }
        return false; //if none are active, return false
    }
}
