/*
 * Tests drive a started Game through act cycles and cell clicks, then check zombie behaviour:
 * night and zombie spawning, chasing and hurting Bob, splitting and dying, being lost to daylight,
 * falling or a block, and click damage. Bob stands at cell (1,1): the sword helper puts swords
 * there, and the zombie is moved next to it to hurt him. Health starts at 20, as the click test
 * asserts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ZombieTest
{
    @Test
    public void nightFallsAfter3000ActsAndBringsTwoZombies() throws Exception
    {
        Game game = Game.started();
        game.cycles(2999);
        assertTrue(game.world.getDay());
        game.cycles(2);
        assertFalse(game.world.getDay());
        Block grass = game.at(0, 0, Block.class).get(0);
        assertSame(grass.grassBlockN, grass.getImage());
        Block bedrock = game.at(0, 16, Block.class).get(0);
        assertSame(bedrock.invbedN, bedrock.getImage());
        // The loop stops on the first cycle any zombie exists, so the count is taken on the spawn
        // cycle itself, before more can appear.
        for (int i = 0; i < 2000 && game.world.getObjects(Zombie.class).isEmpty(); i++) {
            game.cycles(1);
        }
        assertEquals(2, game.at(1, 1, Zombie.class).size());
    }

    @Test
    public void zombieChasesBobAndHurtsHim() throws Exception
    {
        Game game = Game.started();
        game.world.changeDay(false);
        Zombie zombie = new Zombie();
        game.world.addObject(zombie, 5, 1);
        // One step from x=5 toward Bob is expected, landing on (4,1).
        for (int i = 0; i < 1000 && zombie.getX() == 5; i++) {
            game.cycles(1);
        }
        assertEquals("4,1", Game.cell(zombie));
        for (int i = 0; i < 1000 && game.world.getHealth() == 20; i++) {
            // The zombie is moved back beside Bob each cycle until his health drops, so exactly
            // one hit of 1 point is expected.
            zombie.setLocation(1, 1);
            game.cycles(1);
        }
        assertEquals(19, game.world.getHealth());
    }

    @Test
    public void zombieSplitsAtFiveAndDiesAtZeroForFifteen() throws Exception
    {
        Game game = Game.started();
        game.world.changeDay(false);
        Zombie zombie = new Zombie();
        game.world.addObject(zombie, 4, 12);
        // 20 - 15 leaves 5, the health at which one act makes a second zombie.
        zombie.changeHealth(-15);
        game.cycles(1);
        assertEquals(2, game.world.getObjects(Zombie.class).size());
        // 5 - 5 reaches 0, so the zombie leaves the world, adding 15 to the score and 1 kill.
        zombie.changeHealth(-5);
        game.cycles(1);
        assertNull(zombie.getWorld());
        assertEquals(15, game.score());
        assertEquals(1, game.world.getKills());
    }

    @Test
    public void zombiesAreLostToDaylightTheVoidAndPortals() throws Exception
    {
        Game game = Game.started();
        Zombie burning = new Zombie();
        game.world.addObject(burning, 4, 12);
        game.cycles(1); // after a first act in daylight no zombie splits off it
        // Adding 1 - health sets health to 1, so daylight removes it soon; this costs 5 points and
        // counts no kill.
        burning.changeHealth(1 - burning.getHealth());
        for (int i = 0; i < 1000 && burning.getWorld() != null; i++) {
            game.cycles(1);
        }
        assertEquals(-5, game.score());
        assertEquals(0, game.world.getKills());

        // Clearing the 3 by 3 blocks around (6,12) leaves the next zombie nothing to stand on;
        // losing it in one cycle raises the score from -5 to 5.
        for (int x = 5; x <= 7; x++) {
            for (int y = 11; y <= 13; y++) {
                game.world.removeObjects(game.at(x, y, Block.class));
            }
        }
        Zombie falling = new Zombie();
        game.world.addObject(falling, 6, 12);
        game.cycles(1);
        assertNull(falling.getWorld());
        assertEquals(-5 + 10, game.score());

        // A zombie on the same cell as a Block(90) is gone after one cycle and the score stays at
        // 5.
        game.world.addObject(new Block(90), 9, 12);
        Zombie portalled = new Zombie();
        game.world.addObject(portalled, 9, 12);
        game.cycles(1);
        assertNull(portalled.getWorld());
        assertEquals(-5 + 10, game.score());
    }

    @Test
    public void clicksHitZombiesWithinFourByWhatBobHolds() throws Exception
    {
        Game game = Game.started();
        game.world.changeDay(false);
        Zombie zombie = new Zombie();
        game.world.addObject(zombie, 4, 3);
        // A click at (4,3) leaves the zombie unhurt, while clicks at (3,1) in the helper do hit
        // it.
        game.click(4, 3);
        assertEquals(20, zombie.getHealth());
        assertEquals(1, hit(game, zombie, null));
        Sword wooden = new Sword();
        assertEquals(5, hit(game, zombie, wooden));
        // One wooden sword hit takes its durability to 59.
        assertEquals(59, wooden.getDura());
        assertEquals(8, hit(game, zombie, new Sword("Diamond Sword.png")));
        assertEquals(19, hit(game, zombie, new Sword("Enchanted Sword.png")));
    }

    /** How much one click on the zombie, two cells from Bob, takes with the sword under Bob. */
    private static int hit(Game game, Zombie zombie, Sword sword)
    {
        // Only the given sword may lie under Bob. Health is reset to 20 before the click, so the
        // return value is that one click's damage.
        game.world.removeObjects(game.world.getObjects(Sword.class));
        if (sword != null) {
            game.world.addObject(sword, 1, 1);
        }
        zombie.changeHealth(20 - zombie.getHealth());
        zombie.setLocation(3, 1);
        game.click(3, 1);
        return 20 - zombie.getHealth();
    }
}
