/*
 * Covers the way to the Nether and the fight there. It tests 500 blasts or kills, the parts that
 * combine into an enchanting table, enchanting a sword so that a portal opens, travel through
 * blocks of id 90, the Wither and its skulls, and the portal back after the Wither dies. Where a
 * test only needs to be in the Nether, it calls nether() to switch the world directly. Ids are
 * compared with a zero delta because getId returns a double.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import greenfoot.GreenfootImage;

import java.util.List;

import org.junit.Test;

public class NetherTest
{
    @Test
    public void fiveHundredBlastsLeadToAnEnchantedSwordAndAPortal() throws Exception
    {
        Game game = Game.started();
        Bob bob = game.bob();
        Clock clock = game.one(Clock.class);
        // The message for 500 blasts shows after one act. Parts then appear at random, so each act
        // also pushes the clock on by one, for up to 5000 acts, until a block with any of the
        // three part ids exists.
        game.world.changeBlasts(500);
        game.cycles(1);
        assertTrue(Game.shown.contains("500 Blasts."));
        for (int i = 0; i < 5000 && parts(game) == 0; i++) {
            clock.changeTimer(1);
            game.cycles(1);
        }
        assertTrue(parts(game) > 0);
        for (double id : new double[] {49, 264, 340}) {
            // One block of each part id is added on Bob's cell, and after one act they are
            // replaced by an enchanting table. That leaves only the grass and the table at 1,1.
            game.world.addObject(new Block(id), 1, 1);
        }
        game.cycles(1);
        assertEquals(1, game.at(1, 1, EnchantingTable.class).size());
        assertEquals(2, game.at(1, 1, Block.class).size()); // the grass and the table: the parts are gone
        // The other swords are removed so that the diamond sword is the only one. Clicking the
        // table at 1,1 sets that sword to type 3, moves it and Bob to 6,5, builds the portal frame
        // there and removes every TNT.
        game.world.removeObjects(game.world.getObjects(Sword.class));
        Sword sword = new Sword("Diamond Sword.png");
        game.world.addObject(sword, 1, 1);
        game.press("d");
        game.click(1, 1);
        assertTrue(Game.shown.contains("Enchanted Sword."));
        assertEquals(3, sword.getType());
        assertEquals("6,5", Game.cell(bob));
        assertEquals("6,5", Game.cell(sword));
        assertPortalInFrame(game);
        assertTrue(game.world.getObjects(TNT.class).isEmpty());
    }

    private static int parts(Game game)
    {
        // Counts every block in the world that has any one of the three part ids.
        int parts = 0;
        for (Block block : game.world.getObjects(Block.class)) {
            if (block.getId() == 49 || block.getId() == 264 || block.getId() == 340) {
                parts++;
            }
        }
        return parts;
    }

    /** Obsidian at (6..9, 5..9) round portal blocks. */
    private static void assertPortalInFrame(Game game)
    {
        // A cell can hold more than one block, so the last one listed is checked. The 4 by 5 frame
        // has id 49 on its edge, and the 2 by 3 inside, columns 7 to 8 and rows 6 to 8, has id 90.
        for (int x = 6; x <= 9; x++) {
            for (int y = 5; y <= 9; y++) {
                List<Block> blocks = game.at(x, y, Block.class);
                boolean inside = x > 6 && x < 9 && y > 5 && y < 9;
                assertEquals(x + "," + y, inside ? 90 : 49, blocks.get(blocks.size() - 1).getId(), 0);
            }
        }
    }

    @Test
    public void fiveHundredKillsBringPartsThatFollowBob() throws Exception
    {
        Game game = Game.started();
        // With 500 kills, a block of id 49 placed on Bob's cell moves with him, so a single d
        // takes it from 1,1 to 2,1.
        game.world.changeKills(500);
        game.cycles(1);
        assertTrue(Game.shown.contains("500 Kills."));
        Block obsidian = new Block(49);
        game.world.addObject(obsidian, 1, 1);
        game.cycles(1);
        game.press("d");
        assertEquals("2,1", Game.cell(obsidian));
    }

    @Test
    public void portalsLeadToTheNetherAndBack() throws Exception
    {
        Game game = Game.started();
        // Stepping onto the id 90 block at 2,1 switches to the Nether. The Wither appears at
        // 13,13, and each of the 256 play cells holds exactly one block, of id 87.
        game.world.addObject(new Block(90), 2, 1);
        game.press("d");
        assertTrue(game.world.getNether());
        assertEquals("13,13", Game.cell(game.one(Wither.class)));
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                assertEquals(1, game.at(x, y, Block.class).size());
                assertEquals(87, game.at(x, y, Block.class).get(0).getId(), 0);
            }
        }
        // After one act in the Nether, the clock's picture matches the Nether Clock image.
        game.cycles(1);
        Game.assertLooksLike(new GreenfootImage("Nether Clock.png"), game.one(Clock.class).getImage());
        // Stepping onto another id 90 block leads back, and the play cells again have blocks of id
        // 2.
        game.world.addObject(new Block(90), 3, 1);
        game.press("d");
        assertFalse(game.world.getNether());
        assertEquals(2, game.at(9, 9, Block.class).get(0).getId(), 0);
    }

    @Test
    public void noSuppliesAppearInTheNether() throws Exception
    {
        Game game = Game.started();
        // With the Wither removed, 300 acts in the Nether bring no TNT, plates or torches,
        // although supplies do appear at Bob's cell in the usual world.
        game.world.nether();
        game.world.removeObject(game.one(Wither.class));
        game.cycles(300);
        assertTrue(game.world.getObjects(TNT.class).isEmpty());
        assertTrue(game.world.getObjects(PressurePlate.class).isEmpty());
        assertTrue(game.world.getObjects(RedstoneTorch.class).isEmpty());
    }

    @Test
    public void clickingTheWitherHitsItAndJShowsItsHealth() throws Exception
    {
        Game game = Game.started();
        game.world.nether();
        Wither wither = game.one(Wither.class);
        // Bob stands three cells left of the Wither at 13,13. One click takes its health from 300
        // to 299, and j reports the new figure.
        game.bob().setLocation(10, 13);
        game.click(13, 13);
        assertEquals(299, wither.getHealth());
        game.press("j");
        assertTrue(Game.shown.contains("299 health left."));
    }

    @Test
    public void skullsChaseAndHurtBobAndHealTheWither() throws Exception
    {
        Game game = Game.started();
        game.world.nether();
        Wither wither = game.one(Wither.class);
        // The Wither drops to 290. The plain skull at 5,3 moves one cell toward Bob at 1,1, ending
        // at 4,2. The black skull on Bob takes him from 20 to 18 and heals the Wither to 293.
        // After +2 brings Bob back to 20, the blue skull takes him to 17 and heals the Wither to
        // 296.
        wither.changeHealth(-10);
        WitherSkull chaser = new WitherSkull();
        game.world.addObject(chaser, 5, 3);
        game.world.addObject(new WitherSkull("black"), 1, 1);
        game.cycles(1);
        assertEquals("4,2", Game.cell(chaser));
        assertEquals(18, game.world.getHealth());
        assertEquals(293, wither.getHealth());
        game.world.changeHealth(2);
        game.world.addObject(new WitherSkull("blue"), 1, 1);
        game.cycles(1);
        assertEquals(17, game.world.getHealth());
        assertEquals(296, wither.getHealth());
    }

    @Test
    public void witherBeatenByFistGivesPointsAndAPortalBack() throws Exception
    {
        Game game = Game.started();
        game.world.nether();
        Wither wither = game.one(Wither.class);
        // At 1 health the Wither dies from one click. This gives 500 points and one kill, moves
        // Bob to 6,5, and builds the same portal frame as enchanting does.
        wither.changeHealth(-299);
        game.bob().setLocation(10, 13);
        game.click(13, 13);
        assertNull(wither.getWorld());
        assertTrue(Game.shown.contains("You have killed the Wither!"));
        assertEquals(500, game.score());
        assertEquals(1, game.world.getKills());
        assertEquals("6,5", Game.cell(game.bob()));
        assertPortalInFrame(game);
    }
}
