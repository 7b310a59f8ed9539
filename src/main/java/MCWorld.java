/*
 * Owns the 16x18 grid, a 16x16 play area above two HUD rows, and switches it between screens. The
 * constructor shows the title with start and tutorial buttons, and start() builds a fresh level.
 * die() shows stats with respawn and title buttons, and goToTitle() returns to the title. The
 * change* and get* methods update shared counters (kills, damage, blasts) and flags (day, nether,
 * immortal, zum). The points and health fields are set only by start(), so score, health, death
 * and /kill need a started level first.
 */
import greenfoot.Actor;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.List;

import javax.swing.JOptionPane;

public class MCWorld extends World
{
    private boolean youDied = false;
    /**
     * Written only through setYourList; valid indexes are 0..175.
     */
    private String[] blocks; //blocks by ids
    private final String MCIDS = "MCids.txt";
    private boolean immortal = false; //cheats
    private boolean moving = false;
    private Points points;
    private Health health;
    /**
     * Holds a showConfirmDialog result: 0 (Yes) enables command(), while No, Cancel or closing the
     * dialog leave it non-zero and commands blocked.
     */
    private int cheatsInt; //cheats
    /**
     * When set, the next goToTitle uses the zombie title image and then clears the flag.
     */
    private boolean zum;
    private int kills; //stats
    private int damage;
    private boolean nether;
    private int blasts;
    /**
     * Set by die() when a Wither was alive; no method here resets it, so every later goToTitle
     * puts a Wither on the title screen.
     */
    private boolean with;
    private boolean day = true;
    
    GreenfootImage youDiedPic = new GreenfootImage("You Died!.png");
    GreenfootImage theVoid = new GreenfootImage("space1.jpg");
    GreenfootImage title = new GreenfootImage ("Title.png");
    GreenfootImage titlez = new GreenfootImage ("Title Zumbee.png");
    
    public MCWorld()
    {    
        // Rows 0..15 form the play area; rows 16 and 17 hold the bottom strip with the clock,
        // health and score.
        super(16, 18, 32);
        // Create a new world with 16x18 cells with a cell size of 32x32 pixels.
        blocks = new String[176];
        setBackground(title);  
        
        Button bt1 = new Button("start");
        addObject(bt1, 7, 10);
        
        Button bt2 = new Button("tutorial");
        addObject(bt2, 7, 13);
        
        JOptionPane.showMessageDialog(null, "Welcome to TNT, version 1.8.2 Alpha!");
    }
    
    public void die()
    {
        // Only the first Wither found is reported; its health joins the stats, and with is set for
        // the title screen.
        List<Wither> withers = getObjects(Wither.class);
        if (!withers.isEmpty()) {
            Wither wither = withers.get(0);
            int witherHealth = wither.getHealth();
            JOptionPane.showMessageDialog(null, "Your Points: " +points.getValue()+ "\nYour Kills: " +kills+ "\nDamage Taken: " +damage+ 
        "\nWither's Health: " +witherHealth);
            with = true;
        }
        else
        {
            JOptionPane.showMessageDialog(null, "Your Points: " +points.getValue()+ "\nYour Kills: " +kills+ "\nDamage Taken: " +damage);
        }
        setBackground(youDiedPic);
        // getObjects(null) returns every actor, so level, HUD and player are all removed; the
        // points field still refers to its object, so the score can be read below.
        List<Actor> actors = getObjects(null);
        removeObjects(actors);
        Button bt1 = new Button("respawn");
        addObject(bt1, 7, 10);
        Button bt2 = new Button("titles");
        addObject(bt2, 7, 13);
        
        // Tests the final score: 2019 or more shows the extra message, 2018 does not.
        if (points.getValue() >= 2019)
        {
            JOptionPane.showMessageDialog(null, "X(\n" +
                             "Good job, but next time, at least get below 2019.\n" +
                             "(The MAKER likes it when he's the best at his game).");
        }
    }
    
    /**
     * No bounds check: an index outside 0..175 throws ArrayIndexOutOfBoundsException.
     */
    public void setYourList(int valueToReplace, String yourValueName)
    {
        blocks[valueToReplace] = yourValueName;
    }
    
    /**
     * Counts every Block in the cell, subclasses included, and subtracts one: one ground block
     * gives 0, a torch on ground gives 1, an emptied hole gives -1.
     */
    public int howTall(int x, int y)
    {
        List<Block> layers = getObjectsAt(x,y,Block.class);
        int blockOnTop = layers.size();
        return blockOnTop - 1;
    }
    
    public void start()
    {
        // The cheats prompt appears only when coming from a title screen; a respawn from the death
        // screen keeps the earlier choice.
        if (getBackground() == title || getBackground() == titlez) {
            cheatsInt = JOptionPane.showConfirmDialog(null, "Cheats\n(toggle commands)");
        }
        setBackground(theVoid); 
        // Clears the buttons and anything else from the previous screen before building the level.
        List<Actor> buttons = getObjects(null);
        removeObjects(buttons);
        // Ground: one Block(2) on each of the 256 play-area cells.
        for (int x = 0; x < 16; x++)
        {
            for (int y = 0; y < 16; y++)
            {
                Block b1 = new Block(2);
                addObject(b1, x, y);
            }
        }
        
        // Rows 16 and 17 get Block(-1), forming the strip beneath the HUD.
        for (int x = 0; x < 16; x++)
        {
            for (int y = 16; y < 18; y++)
            {
                Block b1 = new Block(-1);
                addObject(b1, x, y);
            }
        }
        
        // Starter setup stacked in column 10: TNT at row 10, a plate directly above it at row 9,
        // and an on torch (76) above the plate at row 8.
        TNT tnt1 = new TNT();
        addObject(tnt1, 10, 10);
        
        PressurePlate pp1 = new PressurePlate();
        addObject(pp1, 10, 9);
        
        RedstoneTorch rt1 = new RedstoneTorch(76);
        addObject(rt1, 10, 8);
        
        // New Health and Points objects are created on every start, and the fields now refer to
        // these.
        health = new Health("Health: ");
        addObject(health, 9, 17);
        
        points = new Points("Score: ");
        addObject(points, 14, 17);
        
        Clock c1 = new Clock();
        addObject(c1, 1, 16);
        
        Bob bb1 = new Bob();
        addObject(bb1, 1, 1);
        
        // Per-run stats reset here; blasts and nether are not touched, so they carry across
        // respawns.
        kills = 0;
        damage = 0;
        day = true;
        
    }
    
    public void changeImmortal(boolean i) //cheats
    {
        immortal = i;
    }
    
    public boolean getImmortal()
    {
        return immortal;
    }
    
    /**
     * Covers all 256 play-area cells with one kind of actor chosen by id, on top of what is
     * already there. For example, /spawnZombies calls addLayer(0, true): 256 zombies are added and
     * the id 0 branch adds nothing.
     */
    public void addLayer(double id, boolean zombies)
    {
        if (zombies)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                {
                    Zombie z1 = new Zombie();
                    addObject(z1, x, y);
                }
            }
            JOptionPane.showMessageDialog(null, "Zombie SEIGE!!!!!!!!!!!!!!!");
        }
        // id picks the class: 76 torches, 46 TNT, 70 or 72 pressure plates, 116 enchanting tables,
        // 0 nothing, any other value a plain Block(id).
        if (id == 76)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                {
                    RedstoneTorch rt1 = new RedstoneTorch(id);
                    addObject(rt1, x, y);
                }
            }
        }
        else if (id == 46)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                {
                    TNT t1 = new TNT();
                    addObject(t1, x, y);
                }
            }
        }
        else if (id == 70 || id == 72)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                { 
                    PressurePlate pp1 = new PressurePlate(id);
                    addObject(pp1, x, y);
                }
            }
        }
        else if (id == 116)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                {
                    EnchantingTable et1 = new EnchantingTable();
                    addObject(et1, x, y);
                }
            }
        }
        else if (id == 0)
        {
            
        }
        else
        {
            for (int x = 0; x < 16; x++)
            {
                for (int y = 0; y < 16; y++)
                {
                    Block b1 = new Block(id);
                    addObject(b1, x, y);
                }
            }
        }
    }
    
    /**
     * Removes everything, then picks the background: the zombie title if zum is set, otherwise the
     * plain title.
     */
    public void goToTitle() {
        List<Actor> actors = getObjects(null);
        removeObjects(actors);
        setBackground(title);
        if (zum)
        {
            setBackground(titlez);
        }
        if (with) {
            Wither wither = new Wither();
            addObject(wither, 2, 2);
        }
        // These buttons sit one row higher than on the first title screen (rows 9 and 12 rather
        // than 10 and 13).
        Button bt1 = new Button("start");
        addObject(bt1, 7, 9);
        
        Button bt2 = new Button("tutorial");
        addObject(bt2, 7, 12);
        zum = false;
    }
    
    public void tutorial() {
        // overAgain drives the replay loop: 1 repeats the dialogs, 2 starts a level, anything else
        // asks again.
        int overAgain = 1;
        while (overAgain == 1) {
            JOptionPane.showMessageDialog(null, "\u263a \u263a \u263a\n" +
                             "Welcome to the game TNT.\n" +
                             "\u263a \u263a \u263a");
            JOptionPane.showMessageDialog(null, "You are Bob.\n" +
                             "To move, use WASD keys.\n" +
                             "To sprint, use OKL; keys.");
            JOptionPane.showMessageDialog(null, "There are also Zombies.\n" +
                             "They will move randomly unless they see Bob, then they will move toward Bob");
            JOptionPane.showMessageDialog(null, "Zombies can kill Bob by depleting his health.\n" +
                             "Bob starts with 20 health points.");
            JOptionPane.showMessageDialog(null, "However, Bob can kill the Zombies by repeatedly clicking on them within four blocks.");
            JOptionPane.showMessageDialog(null, "Zombies have 20 health, like Bob.\n" +
                         "If Bob kills a Zombie, that gives him 15 points.");
            JOptionPane.showMessageDialog(null, "Zombies will sometimes drop Swords.\n" +
                             "The Wooden Sword deals 5 health instead of 1.");
            JOptionPane.showMessageDialog(null, "A rare drop is the Diamond Sword.\n" +
                             "These blue swords deal 8 health.\n" +
                             "However, swords have durability.");
            JOptionPane.showMessageDialog(null, "The Wooden Sword can hit a Zombie 60 times before it breaks.\n" +
                             "But the Diamond Sword has 1562 durability points.");
            JOptionPane.showMessageDialog(null, "Bob is in a flat world made of blocks.\n" +
                             "The main block is Grass, but there are others.");
            JOptionPane.showMessageDialog(null, "There is a block called TNT.\n" +
                             "If next to a Redstone Torch, it will explode.");
            JOptionPane.showMessageDialog(null, "If a TNT is next to a Pressure Plate AND either a Zombie or Bob steps on it, it can also explode.");
            JOptionPane.showMessageDialog(null, "An explosion can create holes in the terrain.\n" +
                             "If Bob falls into it, he will die.");
            JOptionPane.showMessageDialog(null, "Explosions give you points, depending on how many blocks were destroyed.");
            JOptionPane.showMessageDialog(null, "Bob can fix the terrain by standing next to an empty space.\n" +
                             "The blocks will slowly reappear for more exploding.");
            JOptionPane.showMessageDialog(null, "To move the TNT, hold E when on top of the TNT and move.");
            JOptionPane.showMessageDialog(null, "The space-like domain underneath Bob's world is called the Void.");
            JOptionPane.showMessageDialog(null, "Redstone Torches and Pressure Plates cannot be free-floating the Void and will drop into it.");
            JOptionPane.showMessageDialog(null, "If Bob blows up 500 TNT's or kills 500 Zombies, an Obsidian block, a Diamond, and a Book will start spawning.");
            JOptionPane.showMessageDialog(null, "If Bob collects all three, they will form an Enchantment Table.\n" +
                             "Enchantment Tables can make Diamond Swords better.");
            JOptionPane.showMessageDialog(null, "Once the sword is enchanted, a portal will appear.\n" +
                             "Going inside will transport Bob to the Nether.");
            JOptionPane.showMessageDialog(null, "In the Nether, Bob will face the Wither.\n" +
                             "Once the Wither is defeated, a return portal will appear to take Bob back to the regular world.");
            JOptionPane.showMessageDialog(null, "To view this again during the game, key Shift + / (?).\nTo go back to the title screen, key Shift + Backspace.");
            JOptionPane.showMessageDialog(null, "By the way, any resemblance to the popular game Minecraft is totally coincedental.");
            String overAgainString = JOptionPane.showInputDialog("Happy exploding!\n\n\nKey 1 to start again and 2 to play");
            try {
                // Cancel gives null, and Integer.parseInt throws NumberFormatException for null or
                // non-numeric text; both map to 0, which forces the re-prompt.
                overAgain = Integer.parseInt(overAgainString);
            } catch (NumberFormatException e) {
                overAgain = 0;
            }
        
            // After start(), overAgain is 2, so the outer loop ends; entering 1 at the inner
            // prompt returns to the outer loop and replays the tutorial.
            if (overAgain == 2) {
                start();
            } else if (overAgain != 2 && overAgain != 1) {
                while (overAgain != 2 && overAgain != 1) {
                    overAgainString = JOptionPane.showInputDialog("Key 1 to start again and 2 to play");
                    try {
                        overAgain = Integer.parseInt(overAgainString);
                    } catch (NumberFormatException e) {
                        overAgain = 0;
                    }
                    if (overAgain == 2) {
                        start();
                    }
                }
            }
        }
    }
    
    public void changePoints(int p)
    {
        points.add(p);
    }
    
    public void changeHealth(int h)
    {
        health.add(h);
    }
    
    public int getHealth()
    {
        return health.getValue();
    }
    
    public void layerInOrder() {
        // Classes listed first are painted on top: the Clock over everything, Bob over zombies,
        // and torches, plates, tables and TNT over the plain blocks listed last.
        setPaintOrder(Clock.class, Wither.class, WitherSkull.class, Sword.class, Bob.class, Points.class, Health.class, Zombie.class, RedstoneTorch.class,
                      PressurePlate.class, EnchantingTable.class, TNT.class, Block.class);
    }
    
    
    /**
     * Runs a typed cheat command only while cheatsInt is 0; otherwise it asks to turn cheats on
     * and stores the answer, so Yes enables commands from the next call.
     */
    public void command() {
        if (cheatsInt == 0) {
            String method = JOptionPane.showInputDialog("");
            // Cancel or closing the input dialog gives null, so nothing runs.
            if (method == null) {
                return;
            }
            if (method.equals("/kill")) {
                health.kill();
            } 
            else if (method.equals("/spawnZombie")) {
                String xs= JOptionPane.showInputDialog("X: ");
                String ys= JOptionPane.showInputDialog("Y: ");
                // The zombie is created before parsing; if either coordinate is not a number,
                // NumberFormatException skips addObject and the zombie is never placed.
                Zombie zom = new Zombie();
                try {
                    addObject(zom, Integer.parseInt(xs), Integer.parseInt(ys));
                } catch (NumberFormatException e) {
                }
            }
            else if (method.equals("/cheatsOff"))
            {
               // Any non-zero value blocks commands until the player accepts the toggle prompt
               // again.
               cheatsInt = 1;
            }
            else if (method.equals("/spawnZombies"))
            {
                addLayer(0,true);
            }
            else if (method.equals("/SamRIsAwesome"))
            {
                JOptionPane.showMessageDialog(null, "You are so right.\n" +
                "You get 500 points for that!");
                changePoints(500);
            }
            else {
                JOptionPane.showMessageDialog(null, "ERROR ERROR ERROR\n"
                                + "☺☻♥♦♣♠•◘○◙♂♀♪♫☼►◄↕‼\n"
                                + "No, not really, just messing with you.\n"
                                + "Try again.");
            }
        }
        else {
            cheatsInt = JOptionPane.showConfirmDialog(null, "You must toggle cheats on\n" + "Toggle cheats?");
        }
    }
    
    public void changeZum(boolean z)
    {
        zum = z;
    }
    
    /**
     * Running totals; start() resets both kills and damage to 0.
     */
    public void changeKills(int k) //stats
    {
        kills += k;
    }
    
    public void changeDamage(int d)
    {
        damage += d;
    }
    
    public int getKills()
    {
        return kills;
    }
    
    /**
     * Rebuilds the play area as the Nether. Every Block in the 16x16 area is removed, including
     * torches, plates and tables, along with every Zombie. Each cell then gets a Block(87), and a
     * Wither is placed at (13,13). Actors of other classes and the HUD rows stay where they are.
     */
    public void nether()
    {
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                List<Block> actors = getObjectsAt(x, y, Block.class);
                removeObjects(actors);
            }
        }
        
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                List<Zombie> zoms = getObjectsAt(x, y, Zombie.class);
                removeObjects(zoms);
            }
        }
        
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                Block b1 = new Block(87);
                addObject(b1, x, y);
            }
        }
        Wither wither = new Wither();
        addObject(wither, 13, 13);
        nether = true;
    }
    
    public boolean getNether()
    {
        return nether;
    }
    
    public void changeBlasts(int b)
    {
        blasts += b;
    }
    
    public int getBlasts()
    {
        return blasts;
    }
    
    /**
     * Same clearing as nether(), but the cells are refilled with default Blocks, and no Wither is
     * added or removed here.
     */
    public void overworld()
    {
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                List<Block> actors = getObjectsAt(x, y, Block.class);
                removeObjects(actors);
            }
        }
        
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                List<Zombie> zoms = getObjectsAt(x, y, Zombie.class);
                removeObjects(zoms);
            }
        }
        
        for (int x=0; x<16; x++)
        {
            for (int y=0; y<16; y++)
            {
                Block b1 = new Block();
                addObject(b1, x, y);
            }
        }
        
        nether = false;
    }
    
    /**
     * start() sets this back to true for each new level.
     */
    public void changeDay(boolean d)
    {
        day = d;
    }
    
    public boolean getDay()
    {
        return day;
    }
}
