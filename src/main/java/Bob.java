/*
 * Drives the player: each act cycle reads the keyboard for movement, a cheat chord and menu
 * commands, then spawns items and fills in missing blocks. It also resolves mouse-click attacks
 * and applies damage, healing and death. Once 500 blasts or kills are reached, it spawns an
 * obsidian, a diamond and a book part at random cells. Standing on all three builds an enchanting
 * table and sets deleteParts, which Block reads to remove those parts. holding ties a sword on
 * Bob's cell to his movement and picks sword damage in the fights.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

import javax.swing.JOptionPane;

public class Bob extends Actor
{
    /**
     * Latches on once the six-key chord is pressed; nothing in this class turns it off.
     */
    private boolean rainOfFire = false;
    private GreenfootImage reg = new GreenfootImage("smiley1.png");
    private int delay;
    private static final int MAX_DELAY = 40;
    /**
     * Set by standing on a sword and cleared by q. While true, the sword is carried along and
     * fights use its type for damage.
     */
    private boolean holding = false;
    private boolean boss = false;
    private int parts;
    private boolean spawnParts;
    /**
     * Shared by both milestones, so only whichever reaches 500 first shows a dialog and starts
     * part spawning.
     */
    private boolean fiveHKills;
    /**
     * Each part flag latches on its own, so the three parts can be stood on in different cycles.
     */
    private boolean obsidian = false;
    private boolean diamond = false;
    private boolean book = false;
    /**
     * Set once the table is built and never cleared here, so any collectible block Bob stands on
     * later is removed too.
     */
    private boolean deleteParts;

    public void act() 
    {
        MCWorld mcworld = (MCWorld) getWorld();
        move();
        rainOfFire();
        spawnParts();
        commands();
        // Bob may have just been removed from the world
        if(getWorld() == null){
            return;
        }
        // Everything from here on relies on Bob being in a world, which commands may have changed.
        spawnTools();
        checkBlocks();
        mcworld.layerInOrder();
        fightZombie();
        fightWither();
        gotHit();  
    }    

    /**
     * The sword is looked up on Bob's current cell before he moves, and then moved to his new cell
     * at the end. That keeps it under him for the next cycle's lookup. Each step has a 1-in-2
     * chance to play the walk sound.
     */
    public void move() 
    {
        World mcworld = getWorld();
        Sword sword = (Sword)getOneObjectAtOffset(0, 0, Sword.class);
        if(sword != null && !holding){
            holding = true;
        }
        
        if (Greenfoot.isKeyDown("w"))
        {
            setLocation (getX(), getY() - 1);
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }

        if (Greenfoot.isKeyDown("a"))
        {
            setLocation (getX() - 1, getY());
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }    

        if (Greenfoot.isKeyDown("s"))
        { 
            // Down moves never put Bob below row height-3. The two-step key is refused at height-4
            // so it cannot skip past that row.
            if(getY() != mcworld.getHeight() - 3){
                setLocation (getX(), getY() + 1);
                if(Greenfoot.getRandomNumber(2) == 0){
                    Greenfoot.playSound("walk.wav");
                }
            }
        }    

        if (Greenfoot.isKeyDown("d"))
        {
            setLocation (getX() + 1, getY());
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }
        if (Greenfoot.isKeyDown("o"))
        {
            setLocation (getX(), getY() - 2);
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }
        if (Greenfoot.isKeyDown("k"))
        {
            setLocation (getX() - 2, getY());
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }
        if (Greenfoot.isKeyDown("l"))
        {
            if(getY() != mcworld.getHeight() - 3){
                if(getY() != mcworld.getHeight() - 4){
                    setLocation (getX(), getY() + 2);
                    if(Greenfoot.getRandomNumber(2) == 0){
                        Greenfoot.playSound("walk.wav");
                    }
                }
            }
        }
        if (Greenfoot.isKeyDown(";"))
        {
            setLocation (getX() + 2, getY());
            if(Greenfoot.getRandomNumber(2) == 0){
                Greenfoot.playSound("walk.wav");
            }
        }
        
        if (Greenfoot.isKeyDown("f") && holding && sword != null)
        {
            // Integer arithmetic multiplies before dividing. For example, 37 * 100 / 50 gives "74%
            // left"; dividing first would give 0.
            JOptionPane.showMessageDialog(null, sword.getDura() * 100 / sword.getODura() + "% left");
        }
        
        if (Greenfoot.isKeyDown("q"))
        {
            holding = false;
        }
        if(sword != null && holding){
            sword.setLocation(getX(), getY());
        }
    }

    public void rainOfFire()
    {
        MCWorld mcworld = (MCWorld) getWorld();
        // All six keys must be held together. After that, mcworld.changeImmortal(true) runs every
        // cycle, and each item key adds one object per cycle while it is held.
        if (Greenfoot.isKeyDown("a") && Greenfoot.isKeyDown("d") && Greenfoot.isKeyDown("g") && Greenfoot.isKeyDown("j") && Greenfoot.isKeyDown("l") && Greenfoot.isKeyDown("'"))
            {
                rainOfFire = true;
            }
        if(rainOfFire){
            mcworld.changeImmortal(true);
            if(Greenfoot.isKeyDown("t")){
                TNT tnt1 = new TNT();
                getWorld().addObject(tnt1, getX(), getY());  
            }
            if(Greenfoot.isKeyDown("r")){
                RedstoneTorch rt1 = new RedstoneTorch();
                getWorld().addObject(rt1, getX(), getY());
            }
            if(Greenfoot.isKeyDown("1")){
                Sword s1 = new Sword();
                getWorld().addObject(s1, getX(), getY());
            }
            if(Greenfoot.isKeyDown("2")){
                Sword s2 = new Sword("Diamond Sword.png");
                getWorld().addObject(s2, getX(), getY());
            }
            if(Greenfoot.isKeyDown("3")){
                Sword s2 = new Sword("Enchanted Sword.png");
                getWorld().addObject(s2, getX(), getY());
            }
            if(Greenfoot.isKeyDown("p")){
                PressurePlate pp1 = new PressurePlate();
                getWorld().addObject(pp1, getX(), getY());
            }
        }
    }

    /**
     * A zombie on Bob's cell costs 1 health with a 1-in-3 chance per cycle. Healing has a 1-in-15
     * chance and stops at 20, so 19 can still rise to 20.
     */
    public void gotHit()
    {
        MCWorld mcworld = (MCWorld) getWorld();
        Actor zom = getOneObjectAtOffset(0, 0, Zombie.class);
        if(zom != null){
            if(Greenfoot.getRandomNumber(3) == 0){
                mcworld.changeHealth(-1);
                Greenfoot.playSound("hit.wav");
                mcworld.changeDamage(1);
            }
        }

        if(Greenfoot.getRandomNumber(15) == 0){
            if(mcworld.getHealth() < 20){
                mcworld.changeHealth(1);
            }
        }

        // Death by health is checked before the void check. Each die path returns at once, so die
        // is called at most once per cycle.
        if(mcworld.getHealth() <= 0){
            JOptionPane.showMessageDialog(null, "Bob's health depleted.");
            if(zom != null){
                mcworld.changeZum(true);
            }
            mcworld.die();
            return;
        }

        // An empty cell under Bob kills him unless immortality is on.
        Actor block1 = getOneObjectAtOffset(0, 0, Block.class);
        if(block1 == null){
            if(!mcworld.getImmortal()){
                JOptionPane.showMessageDialog(null, "Bob fell into the void.");
                mcworld.die();
                return;
            }
        }
    }

    /**
     * Checks Bob's own cell, left, right, above and below. Left, right and above are skipped at
     * the grid edges, while below is always checked.
     */
    public void checkBlocks()
    {
        //world is 16 by 16 blocks
        fix(0, 0);
        if(getX() != 15){
            fix(1, 0);
        }
        if(getX() != 0){
            fix(-1, 0);
        }
        fix(0, 1);
        if(getY() != 0){
            fix(0, -1);
        }
    }

    /**
     * An empty cell gets a new grass block with a 1-in-25 chance per call, and each one placed
     * adds one point.
     */
    public void fix(int x, int y)
    {
        MCWorld mcworld = (MCWorld) getWorld();
        Actor block = getOneObjectAtOffset(x, y, Block.class);
        if(block == null){
            if(Greenfoot.getRandomNumber(25) == 0){
                Block block1 = new Block();
                getWorld().addObject(block1, getX() + x, getY() + y);
                mcworld.changePoints(1);
            }
        }
    }

    /**
     * Clicking a zombie within distance 4 deals damage based on the sword. No sword on the cell,
     * or not holding it, deals 1. Holding sword type 1 deals 5, type 2 deals 8 and type 3 deals
     * 19, and each armed hit calls sword.use(). Holding a sword of any other type deals nothing.
     */
    public void fightZombie()
    {   
        List zoms = getNeighbours(4, false, Zombie.class);
        Sword sword = getSword();

        if(!zoms.isEmpty()){
            for(int i = 0; i < zoms.size(); i++){
                Zombie zom = (Zombie)zoms.get(i);
                if(sword != null){
                    if(Greenfoot.mouseClicked(zom) && !holding){
                        zom.changeHealth(-1);
                        Greenfoot.playSound("hit.wav");
                    }
                    if(Greenfoot.mouseClicked(zom) && holding){
                        if(sword.getType() == 1){
                            zom.changeHealth(-5);
                            sword.use();
                            Greenfoot.playSound("hit.wav");
                        }
                    }
                    if(Greenfoot.mouseClicked(zom) && holding){
                        if(sword.getType() == 2){
                            zom.changeHealth(-8);
                            sword.use();
                            Greenfoot.playSound("hit.wav");
                        }
                    }
                    if(Greenfoot.mouseClicked(zom) && holding){
                        if(sword.getType() == 3){
                            zom.changeHealth(-19);
                            sword.use();
                            Greenfoot.playSound("hit.wav");
                        }
                    }
                } else {
                    if(Greenfoot.mouseClicked(zom)){
                        zom.changeHealth(-1);
                        Greenfoot.playSound("hit.wav");
                    }
                }
            }
        }
    }

    /**
     * Uses distance 10. While holding a sword, only type 3 hurts a wither (19 per click); not
     * holding deals 1.
     */
    public void fightWither()
    {
        List withers = getNeighbours(10, false, Wither.class);
        Sword sword = getSword();

        if(!withers.isEmpty()){
            for(int i = 0; i < withers.size(); i++){
                Wither wither = (Wither)withers.get(i);
                if(sword != null){
                    if(Greenfoot.mouseClicked(wither) && !holding){
                        wither.changeHealth(-1);
                        Greenfoot.playSound("hit.wav");
                    }
                    if(Greenfoot.mouseClicked(wither) && holding){
                        if(sword.getType() == 3){
                            wither.changeHealth(-19);
                            sword.use();
                            Greenfoot.playSound("hit.wav");
                        }
                    }
                } else {
                    if(Greenfoot.mouseClicked(wither)){
                        wither.changeHealth(-1);
                        Greenfoot.playSound("hit.wav");
                    }
                }
            }
        }
    }

    public Sword getSword()
    {
        Actor sword = getOneObjectAtOffset(0, 0, Sword.class);
        if(sword != null){
            return (Sword)sword;
        }
        return null;
    }

    public void walk()
    {
        if(getX() % 2 == 0){
            if(getY() % 2 == 0){
                Greenfoot.playSound("walk.wav");
            }
        }
    }

    /**
     * The milestones fire only on a cycle where the count is exactly 500, and fiveHKills keeps the
     * dialog from repeating.
     */
    public void spawnParts()
    {
        MCWorld mcworld = (MCWorld) getWorld();

        if(mcworld.getBlasts() == 500 && fiveHKills == false){
            JOptionPane.showMessageDialog(null, "500 Blasts.");
            spawnParts = true;
            fiveHKills = true;
        }

        if(mcworld.getKills() == 500 && fiveHKills == false){
            JOptionPane.showMessageDialog(null, "500 Kills.");
            spawnParts = true;
            fiveHKills = true;
        }

        // Each part has its own 1-in-500 roll per cycle. A part is placed at a random cell 0 to 15
        // only if no block of that id lies within distance 16 or under Bob, so at most one copy is
        // spawned at a time.
        if(spawnParts){
            if(Greenfoot.getRandomNumber(500) == 0){
                List blocks = getNeighbours(16, true, Block.class);
                Block block = (Block)getOneObjectAtOffset(0, 0, Block.class);
                boolean obs = false;
                for(int i = 0; i < blocks.size(); i++){
                    Block block1 = (Block)blocks.get(i);
                    if(block1.getId() == 49){
                        obs = true;
                    }
                }
                if(block != null){
                    if(block.getId() == 49){
                        obs = true;
                    }
                }
                if(obs == false){
                    Block b1 = new Block(49);
                    getWorld().addObject(b1, Greenfoot.getRandomNumber(16), Greenfoot.getRandomNumber(16));
                }
            }
        }

        if(spawnParts){
            if(Greenfoot.getRandomNumber(500) == 0){
                List blocks = getNeighbours(16, true, Block.class);
                Block block2 = (Block)getOneObjectAtOffset(0, 0, Block.class);
                boolean dms = false;
                for(int i = 0; i < blocks.size(); i++){
                    Block block4 = (Block)blocks.get(i);
                    if(block4.getId() == 264){
                        dms = true;
                    }
                }
                if(block2 != null){
                    if(block2.getId() == 264){
                        dms = true;
                    }
                }
                if(dms == false){
                    Block b1 = new Block(264);
                    getWorld().addObject(b1, Greenfoot.getRandomNumber(16), Greenfoot.getRandomNumber(16));
                }
            }
        }

        if(spawnParts){
            if(Greenfoot.getRandomNumber(500) == 0){
                List blocks = getNeighbours(16, true, Block.class);
                Block block3 = (Block)getOneObjectAtOffset(0, 0, Block.class);
                boolean bks = false;
                for(int i = 0; i < blocks.size(); i++){
                    Block block5 = (Block)blocks.get(i);
                    if(block5.getId() == 340){
                        bks = true;
                    }
                }
                if(block3 != null){
                    if(block3.getId() == 340){
                        bks = true;
                    }
                }
                if(bks == false){
                    Block b1 = new Block(340);
                    getWorld().addObject(b1, Greenfoot.getRandomNumber(16), Greenfoot.getRandomNumber(16));
                }
            }
        }

        // Standing on a part latches its flag. The part blocks follow Bob while held, so they can
        // be gathered onto his cell.
        List blocks = getObjectsAtOffset(0, 0, Block.class);
        for(int i = 0; i < blocks.size(); i++){
            Block block2 = (Block)blocks.get(i);
            if(block2.getId() == 49){
                obsidian = true;
            }
            if(block2.getId() == 264){
                diamond = true;
            }
            if(block2.getId() == 340){
                book = true;
            }
        }
        
        // The table appears on Bob's cell and the flags reset. Setting deleteParts makes
        // Block.getRidOfParts remove the parts under him.
        if(obsidian && diamond && book){
            EnchantingTable et1 = new EnchantingTable();
            getWorld().addObject(et1, getX(), getY());
            spawnParts = false;
            obsidian = false;
            diamond = false;
            book = false;
            deleteParts = true;
        }
    }

    public boolean getDeleteParts()
    {
        return deleteParts;
    }

    /**
     * A zombie, TNT, pressure plate or redstone torch spawns on Bob only when none is within
     * distance 16 or under him, with a 1-in-50 roll, outside the nether. Zombies also need night
     * and always arrive in pairs. Swords are rarer (1 in 20000 or 50000) and land on random cells.
     */
    public void spawnTools()
    {
        MCWorld mcworld = (MCWorld) getWorld();
        List zoms = getNeighbours(16, true, Zombie.class);
        Actor zom = getOneObjectAtOffset(0, 0, Zombie.class);
        if(zoms.isEmpty() && Greenfoot.getRandomNumber(50) == 0 && zom == null
        && mcworld.getNether() == false && mcworld.getDay() == false){
            Zombie zom1 = new Zombie();
            getWorld().addObject(zom1, getX(), getY());
            Zombie zom2 = new Zombie();
            getWorld().addObject(zom2, getX(), getY());
        }

        List tnts = getNeighbours(16, true, TNT.class);
        Actor tnt = getOneObjectAtOffset(0, 0, TNT.class);
        if(tnts.isEmpty() && Greenfoot.getRandomNumber(50) == 0 && tnt == null && mcworld.getNether() == false){ 
            TNT tnt1 = new TNT();
            getWorld().addObject(tnt1, getX(), getY());
        }

        List pplates = getNeighbours(16, true, PressurePlate.class);
        Actor pplate = getOneObjectAtOffset(0, 0, PressurePlate.class);
        if(pplates.isEmpty() && Greenfoot.getRandomNumber(50) == 0 && pplate == null
        && mcworld.getNether() == false){
            PressurePlate pplate1 = new PressurePlate();
            getWorld().addObject(pplate1, getX(), getY());
        }

        List rtorches = getNeighbours(16, true, RedstoneTorch.class);
        Actor rtorch = getOneObjectAtOffset(0, 0, RedstoneTorch.class);
        if(rtorches.isEmpty() && Greenfoot.getRandomNumber(50) == 0 && rtorch == null
        && mcworld.getNether() == false){
            RedstoneTorch rtorch1 = new RedstoneTorch();
            getWorld().addObject(rtorch1, getX(), getY());
        }
        
        if(Greenfoot.getRandomNumber(20000) == 0 && mcworld.getNether() == false){
            Sword s = new Sword();
            getWorld().addObject(s, Greenfoot.getRandomNumber(16), Greenfoot.getRandomNumber(16));
        }
        if(Greenfoot.getRandomNumber(50000) == 0 && mcworld.getNether() == false){
            Sword s1 = new Sword("Diamond Sword.png");
            getWorld().addObject(s1, Greenfoot.getRandomNumber(16), Greenfoot.getRandomNumber(16));
        }
    }
    
    public void commands()
    {
        MCWorld mcworld = (MCWorld) getWorld();
        // This branch returns whatever the answer, so no other command runs in the same cycle.
        if(Greenfoot.isKeyDown("backspace") && Greenfoot.isKeyDown("shift")){
            int choice = JOptionPane.showConfirmDialog(null, "Are you sure you want to quit the game?\nYou cannot access this world again.");
            if(choice == JOptionPane.YES_OPTION){
                mcworld.goToTitle();
            }
            return;
        }
        // Checked before the plain "/" branch and returns, so shift+/ opens only the tutorial and
        // never also runs mcworld.command().
        if(Greenfoot.isKeyDown("shift") && Greenfoot.isKeyDown("/")){
            mcworld.tutorial();
            return;
        }
        if(Greenfoot.isKeyDown("/")){
            mcworld.command();
        }
        if(Greenfoot.isKeyDown("F1")){
            Greenfoot.stop();
        }
    }
    
    public boolean getHold()
    {
        return holding;
    }
}
