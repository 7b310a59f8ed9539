/*
 * Enchants a nearby Bob's sword and then builds a portal in the play area. In an act cycle where a
 * Bob near the table holds a type 2 sword and the table is clicked, the sword is enchanted and
 * portal() runs. portal() moves every Bob to the frame corner, builds a 4x5 ring of id 49 blocks
 * around id 90 blocks, and calls clear(). The portal flag then makes act() call clear() on every
 * later cycle until changePortal resets it.
 */
import greenfoot.Greenfoot;

import java.util.List;

import javax.swing.JOptionPane;

public class EnchantingTable extends Block
{
    /**
     * Set once a sword is enchanted; while true, act() calls clear() every cycle.
     */
    private boolean portal;
    public void act() 
    {
        // Only Bobs within 4 cells, diagonals excluded, count, and the click must land on this
        // table in the same act cycle.
        List<Bob> bobs = getNeighbours(4, false, Bob.class);
        for (int i=0; i<bobs.size(); i++)
        {
            Bob b = bobs.get(i);
            if (b.getSword() != null && b.getSword().getType() == 2 && Greenfoot.mouseClicked(this))
            {
                b.getSword().enchanted();
                JOptionPane.showMessageDialog(null, "Enchanted Sword.");
                portal();
                portal = true;
            }
        }
        if (portal)
        {
            clear();
        }
    }    
    
    public EnchantingTable()
    {
        setImage("Enchanting Table.png");
        id = 116;
    }
    
    public void portal()
    {
        // Range 16 with diagonals covers the whole 16x16 play area from any table position, so
        // every Bob and its sword end up on (6,5), the frame's top-left corner.
        List<Bob> bobs = getNeighbours(16, true, Bob.class);
        for (int i=0; i<bobs.size(); i++)
        {
            Bob b = bobs.get(i);
            if (b.getSword() != null)
            {
                b.getSword().setLocation(6,5);
            }
            b.setLocation(6, 5);
        }
        frame();
        portalBlock();
        clear();
    }
    
    /**
     * Places 14 id 49 blocks as the outline of x 6..9, y 5..9: full rows at y 5 and y 9, plus the
     * two side columns between them.
     */
    public void frame()
    {
        Block b1 = new Block(49);
        getWorld().addObject(b1, 6, 5);
        
        Block b2 = new Block(49);
        getWorld().addObject(b2, 7, 5);
        
        Block b3 = new Block(49);
        getWorld().addObject(b3, 8, 5);
        
        Block b4 = new Block(49);
        getWorld().addObject(b4, 9, 5);
        
        Block b5 = new Block(49);
        getWorld().addObject(b5, 6, 6);
        
        Block b6 = new Block(49);
        getWorld().addObject(b6, 9, 6);
        
        Block b7 = new Block(49);
        getWorld().addObject(b7, 6, 7);
        
        Block b8 = new Block(49);
        getWorld().addObject(b8, 9, 7);
        
        Block b9 = new Block(49);
        getWorld().addObject(b9, 6, 8);
        
        Block b10 = new Block(49);
        getWorld().addObject(b10, 9, 8);
        
        Block b11 = new Block(49);
        getWorld().addObject(b11, 6, 9);
        
        Block b12 = new Block(49);
        getWorld().addObject(b12, 7, 9);
        
        Block b13 = new Block(49);
        getWorld().addObject(b13, 8, 9);
        
        Block b14 = new Block(49);
        getWorld().addObject(b14, 9, 9);
    }
    
    /**
     * Fills the six inner cells of the frame, x 7..8 by y 6..8.
     */
    public void portalBlock()
    {
        Block b1 = new Block(90);
        getWorld().addObject(b1, 7, 6);
        
        Block b2 = new Block(90);
        getWorld().addObject(b2, 8, 6);
        
        Block b3 = new Block(90);
        getWorld().addObject(b3, 7, 7);
        
        Block b4 = new Block(90);
        getWorld().addObject(b4, 8, 7);
        
        Block b5 = new Block(90);
        getWorld().addObject(b5, 7, 8);
        
        Block b6 = new Block(90);
        getWorld().addObject(b6, 8, 8);
    }
    
    public void clear()
    {
        List<TNT> tnts = getNeighbours(16, true, TNT.class);
        getWorld().removeObjects(tnts);
        List<RedstoneTorch> rtorches = getNeighbours(16, true, RedstoneTorch.class);
        getWorld().removeObjects(rtorches);
        List<PressurePlate> pplates = getNeighbours(16, true, PressurePlate.class);
        getWorld().removeObjects(pplates);
        
        // Only cells with no Block of any kind get a default Block, so the frame and portal cells
        // are left alone.
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                List<Block> blocks = getWorld().getObjectsAt(x,y,Block.class);
                if (blocks.isEmpty())
                {
                    Block block = new Block();
                    getWorld().addObject(block, x, y);
                }
            }
        }
    }
    
    public boolean getPortal()
    {
        return portal;
    }
    
    public void changePortal(boolean p)
    {
        portal = p;
    }
    
    
}
