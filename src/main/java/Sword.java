/*
 * A sword item of one of three kinds, stored in type as 1 wooden, 2 diamond or 3 enchanted, each
 * with a starting durability that oldDurability also keeps. On each act step it is removed once
 * durability reaches zero, and otherwise whenever no Block or TNT shares its cell. use() wears it
 * down, and enchanted() turns it into the enchanted form in place.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

public class Sword extends Actor
{
    private boolean hold = false;
    private int durability;
    private int oldDurability;
    private GreenfootImage wsword = new GreenfootImage("Wooden Sword.png");
    private GreenfootImage dsword = new GreenfootImage("Diamond Sword.png");
    private GreenfootImage esword = new GreenfootImage("Enchanted Sword.png");
    private Actor bob;
    private int type;
    public void act() 
    {
        getBob();
        if (durability == 0)
        {
            getWorld().removeObject(this);
            return;
        }
        drop();
    }    
    
    public Sword()
    {
        setImage(wsword); 
        // A wooden sword lasts 60 uses. oldDurability holds the starting figure so that getODura()
        // can be compared with getDura().
        durability = 60;
        oldDurability = 60;
        type = 1;
    }
    
    public Sword(String image)
    {
        setImage(image); 
        if (image == "Wooden Sword.png")
        {
           durability = 60;
           oldDurability = 60;
           type = 1;
        }
        if (image == "Diamond Sword.png")
        {
            durability = 1562;
            oldDurability = 1562;
            type = 2;
        }    
        if (image == "Enchanted Sword.png")
        {
            durability = 1562;
            oldDurability = 1562;
            type = 3;
            // The enchanted form must hold the esword instance itself, because use() detects it by
            // image identity.
            setImage(esword);
        }    
    }
    
    public void drop()
    {
        Actor block = getOneObjectAtOffset(0,0,Block.class);
        Actor tnt = getOneObjectAtOffset(0,0,TNT.class);
        if(block == null && tnt == null)
            getWorld().removeObject(this);
    }
    
    public void use()
    {
       // getRandomNumber(4) yields 0 to 3, so an enchanted sword loses a point on only one call in
       // four.
       if (getImage() == esword && Greenfoot.getRandomNumber(4) == 0)
       {
           durability--;
       }
       else if (getImage() != esword)
         durability--;
    }
    
    public int getType()
    {
       return type; 
    }
    
    public int getDura()
    {
        return durability;
    }
    
    public int getODura()
    {
       return oldDurability; 
    }
    
    public Bob getBob()
    {
        Actor bob = getOneObjectAtOffset(0,0,Bob.class); 
        if (bob != null)
             return (Bob)bob;
        else
             return null;
    }
    
    public void enchanted()
    {
        setImage(esword);
        // Durability and oldDurability stay as they were, so an enchanted wooden sword keeps its
        // wooden count.
        type = 3;
    }
}
