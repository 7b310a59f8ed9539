/*
 * A torch block with an on state (id 76) and an off state (id 75) that Bob can carry. Each act it
 * checks whether Bob shares its cell, moves on E plus the movement keys, and then drop() removes
 * it if its cell holds no other Block or TNT.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

public class RedstoneTorch extends Block
{
    GreenfootImage rtorchon = new GreenfootImage("Test Redstone Torch.png");
    GreenfootImage rtorchoff = new GreenfootImage("Redstone Torch Off.png");
    /**
     * Recomputed at the start of every act from whether Bob is on this cell.
     */
    private boolean move = false;
    
    /**
     * 76 gives the on image and 75 the off image; other values set neither id nor image.
     */
    public RedstoneTorch(double typeId) 
    {
        if (typeId == 76)
        {
            id = 76;
            setImage(rtorchon);
        }
        else if(typeId == 75)
        {
            id = 75;
            setImage(rtorchoff);
        }
    }
    
    public RedstoneTorch()
    {
        id = 76;
        setImage(rtorchon);
    }

    public void act() 
    {
        Actor bob = getOneObjectAtOffset(0,0,Bob.class);
        if (bob != null)
        {
            move = true;
        }
        else
        {
            move = false;
        }
        if (move) {
            if (Greenfoot.isKeyDown("e")) {
                 move();
            }
        }
        // Runs after any move, so a torch carried onto an empty cell is removed in the same act.
        drop();
    }
    
    public void move() {
        MCWorld mcworld = (MCWorld) getWorld();
        int x = getX();
        int y = getY();
        if (Greenfoot.isKeyDown("w") && y!=0) {
            y--;
            setLocation(getX(), getY()-1);
        }
        if (Greenfoot.isKeyDown("a") && x!=0) {
            x--;
            setLocation(getX()-1, getY());
        }
        if (Greenfoot.isKeyDown("s") && y!=15) {
            y++;
            setLocation(getX(), getY()+1);
        }
        if (Greenfoot.isKeyDown("d") && x!=15) {
            x++;
            setLocation(getX()+1, getY());
        }
        if (Greenfoot.isKeyDown("o") && y!=0) {
            y-=2;
            setLocation(getX(), getY()-2);
        }
        if (Greenfoot.isKeyDown("k") && x!=0) {
            x+=2;
            setLocation(getX()-2, getY());
        }
        // A height of 18 makes this skip rows 15 and 14, the last two play rows, so a two-step
        // move down stays on row 15 or above.
        if (Greenfoot.isKeyDown("l") && getY()!=(mcworld.getHeight()-3) && getY()!=(mcworld.getHeight()-4)) {
            y+=2;
            setLocation(getX(), getY()+2);
        }
        if (Greenfoot.isKeyDown(";") && x!=15) {
            x+=2;
            setLocation(getX()+2, getY());
        }
    }
    
    public void drop() {
        Actor block = getOneObjectAtOffset(0,0,Block.class);
        Actor tnt = getOneObjectAtOffset(0,0,TNT.class);
        if (block == null && tnt == null) {
            getWorld().removeObject(this);
        }
    }
    
}
