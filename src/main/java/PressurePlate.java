/*
 * A pressure-plate block that Bob can carry. Each act, if Bob shares its cell and E is held, it
 * moves with the WASD and OKL; keys from the tutorial, then drop() removes it if nothing holds it
 * up. stepped() reports whether Bob or a Zombie is on it. Two kinds exist, id 70 and id 72, each
 * with its own image.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

public class PressurePlate extends Block
{
    GreenfootImage pplate = new GreenfootImage("Pressure Plate.png");
    GreenfootImage wpplate = new GreenfootImage("Pressure Plate Wood.png");
    
   public void act() 
    {
        Actor bob = getOneObjectAtOffset(0,0,Bob.class);
        if (bob != null) {
            // Moving comes before drop(), so a plate carried onto an empty cell is removed in the
            // same act.
            if (Greenfoot.isKeyDown("e")) {
                move();
            }
        }
        drop();
    }
    
    public PressurePlate()
    {
        id=70;
        setImage(pplate);
    }
    
    /**
     * Field images load before this body runs; a typeId other than 70 or 72 sets neither id nor
     * image.
     */
    public PressurePlate(double typeId)
    {
        if (typeId == 70)
        {
            id=70;
            setImage(pplate);
        }
        
        if (typeId == 72)
        {
            id=72;
            setImage(wpplate);
        }
    }
    
    public void drop() {
        Actor block = getOneObjectAtOffset(0,0,Block.class);
        Actor tnt = getOneObjectAtOffset(0,0,TNT.class);
        // Removed when its cell holds no other Block and no TNT, for example a cell emptied by an
        // explosion.
        if (block == null && tnt == null) {
            getWorld().removeObject(this);
        }
    }
    
    public boolean stepped()
    {
        Actor bob = getOneObjectAtOffset(0,0,Bob.class);
        Actor zom = getOneObjectAtOffset(0,0,Zombie.class);
        if (bob == null && zom == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    } 
    
    public void move() {
        MCWorld mcworld = (MCWorld) getWorld();
        int x = getX();
        int y = getY();
        // Each key is checked in turn, so several held keys all apply in one call.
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
        // With a height of 18, this blocks the two-step move from rows 15 and 14; for example, row
        // 13 moves to 15.
        if (Greenfoot.isKeyDown("l") && getY()!=(mcworld.getHeight()-3) && getY()!=(mcworld.getHeight()-4)) {
            y+=2;
            setLocation(getX(), getY()+2);
        }
        if (Greenfoot.isKeyDown(";") && x!=15) {
            x+=2;
            setLocation(getX()+2, getY());
        }
    }
   
    
}
