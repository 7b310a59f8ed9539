/*
 * Tests the slash command prompt. Each press of / opens an input dialog, and the text typed into
 * it and any follow-up answers are taken in order from Game.answers. The replies are then looked
 * for in Game.shown. When no answer is queued, the prompt is cancelled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

public class CommandsTest
{
    @Test
    public void slashCommandGivesFiveHundredPoints() throws Exception
    {
        Game game = Game.started();
        // The queued text is the command typed into the prompt, and its reply must appear and add
        // 500 to the score counter.
        Game.answers.add("/SamRIsAwesome");
        game.press("/");
        assertTrue(Game.shown.contains("You are so right.\nYou get 500 points for that!"));
        assertEquals(500, game.score());
    }

    @Test
    public void commandsSpawnZombiesJokeToggleCheatsAndKill() throws Exception
    {
        Game game = Game.started();
        game.press("/"); // cancelled
        // After /spawnZombie, the next two answers are the column and the row. Because x is not a
        // number, no zombie is spawned.
        Game.answers.addAll(List.of("/spawnZombie", "x", "4"));
        game.press("/");
        assertTrue(game.world.getObjects(Zombie.class).isEmpty());
        Game.answers.addAll(List.of("/spawnZombie", "3", "4"));
        game.press("/");
        assertEquals(1, game.at(3, 4, Zombie.class).size());
        Game.answers.add("/spawnZombies");
        game.press("/");
        // The siege adds 256 zombies to the one already at 3,4, giving 257 in all.
        assertEquals(257, game.world.getObjects(Zombie.class).size());
        assertTrue(Game.shown.contains("Zombie SEIGE!!!!!!!!!!!!!!!"));
        Game.answers.add("/help");
        game.press("/");
        assertTrue(Game.shown.get(Game.shown.size() - 1).startsWith("ERROR ERROR ERROR"));
        // /cheatsOff is confirmed Yes. The next / then asks to toggle cheats back on, and with no
        // answer queued that question is cancelled.
        Game.answers.addAll(List.of("/cheatsOff", JOptionPane.YES_OPTION));
        game.press("/");
        game.press("/");
        assertTrue(Game.shown.contains("You must toggle cheats on\nToggle cheats?"));
        // /kill is sent again and again until Bob has left the world, for at most 20 tries.
        for (int i = 0; i < 20 && !game.world.getObjects(Bob.class).isEmpty(); i++) { // he may regain a point in that act
            Game.answers.add("/kill");
            game.press("/");
        }
        assertTrue(Game.shown.contains("Bob's health depleted."));
    }
}
