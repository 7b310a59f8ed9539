/*
 * Checks how Bob handles a sword. Walking onto it picks it up, it moves along with him, f reports
 * how much durability is left, and q lets it go so it stays where it was dropped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SwordTest
{
    @Test
    public void bobPicksUpCarriesShowsAndLetsGoOfASword() throws Exception
    {
        Game game = Game.started();
        Sword sword = new Sword();
        game.world.addObject(sword, 2, 1);
        game.press("d");
        game.press("s");
        assertEquals("2,2", Game.cell(sword));
        // After a single use of a new sword, f reports 98% left.
        sword.use();
        game.press("f");
        assertTrue(Game.shown.contains("98% left"));
        // Holding q with s drops the sword at 2,2 while Bob moves on to 2,3.
        game.press("q", "s");
        assertEquals("2,2", Game.cell(sword));
        assertEquals("2,3", Game.cell(game.bob()));
    }

    @Test
    public void fAfterTheHeldSwordBrokeShowsNothing() throws Exception
    {
        Game game = Game.started();
        Sword sword = new Sword();
        game.world.addObject(sword, 1, 1);
        game.cycles(1);
        // Sixty uses break a new sword, and it leaves the world after the next act. After that, f
        // shows no percentage message at all.
        for (int i = 0; i < 60; i++) {
            sword.use();
        }
        game.cycles(1);
        assertNull(sword.getWorld());
        game.press("f");
        assertFalse(Game.shown.stream().anyMatch(message -> message.endsWith("% left")));
    }
}
