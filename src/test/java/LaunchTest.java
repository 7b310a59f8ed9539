import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest
{
    @Test
    public void startBuildsTheGrassWorld() throws Exception
    {
        Game game = Game.started();
        game.cycles(2);
        assertTrue(Game.shown.contains("Welcome to TNT, version 1.8.2 Alpha!"));
        assertTrue(Game.shown.contains("Cheats\n(toggle commands)"));
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 18; y++) {
                Block block = (Block) game.at(x, y, Block.class).get(0);
                assertEquals(y < 16 ? 2 : -1, block.getId(), 0);
            }
        }
        assertEquals(1, game.at(10, 10, TNT.class).size());
        assertEquals(1, game.at(10, 9, PressurePlate.class).size());
        assertEquals(1, game.at(10, 8, RedstoneTorch.class).size());
        assertEquals(1, game.at(1, 16, Clock.class).size());
        Bob bob = game.bob();
        assertEquals("1,1", bob.getX() + "," + bob.getY());
        Game.assertShows("Health: 20", game.one(Health.class));
        Game.assertShows("Score: 0", game.at(14, 17, Points.class).get(0));
    }
}
