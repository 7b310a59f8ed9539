/*
 * A map tile whose numeric id picks its image and behaviour. Each act cycle it does several
 * things: it records its layer from the world once, may turn id 3 into grass, and follows the
 * movement keys while held. It also swaps day and night images, removes itself when Bob has
 * finished collecting parts, and sends Bob or a zombie through a portal tile. The hold flag is set
 * and cleared by pickedUp and read by move. Because getRidOfParts can remove the block, act checks
 * for a world before transport.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

public class Block extends Actor
{
    /**
     * A double, so 3.1 stays distinct from 3: both show dirt, but only id 3 can randomly regrow
     * into grass in act. changeBlock matches with ==, so only those exact literals get an image.
     */
    protected double id; 
    /**
     * -1 means not yet known. The constructors cannot reach the world, so act asks MCWorld.howTall
     * on the first cycle the block is placed.
     */
    protected int layer;
    private boolean hold;
    
    /**
     * act compares getImage() against these fields by reference, so the day/night swap calls
     * setImage only when the image actually has to change.
     */
    GreenfootImage grassBlock = new GreenfootImage("Grass Block.png");
    GreenfootImage grassBlockN = new GreenfootImage("Grass Block Night.png");
    GreenfootImage dirt = new GreenfootImage("Dirt.png");
    GreenfootImage bedrock = new GreenfootImage("Bedrock.png");
    GreenfootImage invbed = new GreenfootImage("Invisible Bedrock.png");
    GreenfootImage invbedN = new GreenfootImage("Invisible Bedrock Night.png");
    GreenfootImage obsidian = new GreenfootImage("Obsidian.png");
    GreenfootImage diamond = new GreenfootImage("Diamond.png");
    GreenfootImage book = new GreenfootImage("Book.png");
    GreenfootImage portal = new GreenfootImage("Portal Block.png");
    GreenfootImage netherrack = new GreenfootImage("Netherrack.png");
    
    public Block()
    {
        id = 2;
        setImage(grassBlock);
        layer = -1;
    }

    /**
     * An id with no branch in changeBlock is still stored, but the image is left as it was.
     */
    public Block(double typeID)
    {
        changeBlock(typeID);
        layer = -1;
    }

    public void act() 
    {
        MCWorld mcworld = (MCWorld) getWorld();
        pickedUp();
        if(layer == -1){
            layer = mcworld.howTall(getX(), getY());
        }
        if(id == 3)
        {
            // A 1-in-10000 chance per act cycle.
            int random = Greenfoot.getRandomNumber(10000);
            if(random == 0)
            {
                changeBlock(2);
            }
        }
        if(hold)
        {
            move();
        }

        // Only ids 2 and -1 have night variants; every other id keeps one image.
        if(id == 2)
        {
            if(mcworld.getDay() == false && getImage() != grassBlockN){
                setImage(grassBlockN);
            } else if(mcworld.getDay() == true && getImage() != grassBlock){
                setImage(grassBlock);
            }
        } else if(id == -1){
            if(mcworld.getDay() == false && getImage() != invbedN){
                setImage(invbedN);
            } else if(mcworld.getDay() == true && getImage() != invbed){
                setImage(invbed);
            }
        }
        getRidOfParts();
        // this block may have just been removed from the world
        if(getWorld() == null){
            return;
        }
        transport();
    }    

    public void changeBlock(double typeID)
    {
        id = typeID;
        if (typeID == 2){
            setImage(grassBlock); 
        } else if (typeID == 3){
            setImage(dirt);
        } else if (typeID == 7){ 
            setImage(bedrock);
        } else if (typeID == 3.1){
            setImage(dirt);
        } else if (typeID == -1){
            setImage(invbed);
        } else if (typeID == 49){
            setImage(obsidian);
        } else if (typeID == 264){
            setImage(diamond);
        } else if (typeID == 340){
            setImage(book);
        } else if (typeID == 90){
            setImage(portal);
        } else if (typeID == 87){
            setImage(netherrack);
        }
    }

    public int getLayer()
    {
        return layer;
    }
    
    public double getId()
    {
        return id;
    }

    /**
     * Uses the same keys and the same lower limits as Bob.move, so a held block stays on Bob's
     * cell as he moves. The two-step down key is refused at height-4 as well as height-3, so it
     * can never pass row height-3.
     */
    public void move() 
    {
        World mcworld = getWorld();
        if (Greenfoot.isKeyDown("w"))
            setLocation (getX(), getY() - 1);
        if (Greenfoot.isKeyDown("a"))
            setLocation (getX() - 1, getY());
        if (Greenfoot.isKeyDown("s"))
            if(getY() != mcworld.getHeight() - 3)
                setLocation (getX(), getY() + 1);
        if (Greenfoot.isKeyDown("d"))
            setLocation (getX() + 1, getY());
        if (Greenfoot.isKeyDown("o"))
            setLocation (getX(), getY() - 2);
        if (Greenfoot.isKeyDown("k"))
            setLocation (getX() - 2, getY());
        if (Greenfoot.isKeyDown("l"))
            if(getY() != mcworld.getHeight() - 3)
                if(getY() != mcworld.getHeight() - 4)
                    setLocation (getX(), getY() + 2);
        if (Greenfoot.isKeyDown(";"))
            setLocation (getX() + 2, getY());
    }

    /**
     * Standing on Bob latches hold for ids 49, 264 and 340. Any id-90 block within distance 16
     * then clears it. Clearing runs after setting, so a nearby portal wins within the same cycle.
     */
    public void pickedUp()
    {
        Actor bob = getOneObjectAtOffset(0, 0, Bob.class);
        if(bob != null){
            if(id == 49 || id == 264 || id == 340){
                hold = true;
            }
        }
        
        List blocks = getNeighbours(16, true, Block.class);
        for(int i = 0; i < blocks.size(); i++){
            Block block = (Block)blocks.get(i);
            if(block.getId() == 90){
                hold = false;
            }
        }
    }

    public boolean getHold()
    {
        return hold;
    }

    /**
     * Only the three collectible ids are removed, and only while Bob is on this cell with
     * getDeleteParts true.
     */
    public void getRidOfParts()
    {
        Actor bob = getOneObjectAtOffset(0, 0, Bob.class);
        if(bob != null){
            Bob bob1 = (Bob)bob;
            if((id == 49 || id == 264 || id == 340)
            && bob1.getDeleteParts()){
                getWorld().removeObject(this);
            }
        }
    }

    /**
     * Bob on a portal tile switches the world between overworld and nether; a zombie on it is
     * removed.
     */
    public void transport()
    {
        Actor bob = getOneObjectAtOffset(0, 0, Bob.class);
        Actor zom = getOneObjectAtOffset(0, 0, Zombie.class);
        MCWorld mcworld = (MCWorld) getWorld();
        if(id == 90 && bob != null){
            if(mcworld.getNether() == true){
                mcworld.overworld();
            } else {
                mcworld.nether();
            }
        }
        if(id == 90 && zom != null){
            getWorld().removeObject(zom);
        }
    }
}
