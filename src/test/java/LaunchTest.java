/*
 * Checks the screens around play: the title screen at launch, the world that Start builds, the
 * tutorial, death and respawn, the title screen after a death, quitting, pausing with F1, and the
 * counters. Game() opens the title screen, and Game.started() also clicks Start with the cheats
 * question answered Yes. Dialogs are answered from Game.answers and their messages read from
 * Game.shown. Cells are given as column,row: rows 0 to 15 are the play area, and rows 16 and 17
 * hold the clock and the counters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LaunchTest
{
    @Test
    public void launchShowsWelcomeAndTitleScreen() throws Exception
    {
        Game game = new Game();
        // Launching shows exactly one dialog before any click. The title screen has buttons at
        // 7,10 and 7,13, and 7,10 is the Start cell that Game.started clicks.
        assertEquals(List.of("Welcome to TNT, version 1.8.2 Alpha!"), Game.shown);
        assertSame(game.world.title, game.world.getBackground());
        assertEquals(1, game.at(7, 10, Button.class).size());
        assertEquals(1, game.at(7, 13, Button.class).size());
    }

    @Test
    public void startBuildsTheGrassWorld() throws Exception
    {
        Game game = Game.started();
        game.cycles(2);
        assertTrue(Game.shown.contains("Cheats\n(toggle commands)"));
        assertSame(game.world.theVoid, game.world.getBackground());
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 18; y++) {
                // The first block listed in each cell has id 2 in rows 0 to 15 and id -1 in rows
                // 16 and 17. getId returns a double, hence the 0 delta.
                assertEquals(y < 16 ? 2 : -1, game.at(x, y, Block.class).get(0).getId(), 0);
            }
        }
        assertEquals(1, game.at(10, 10, TNT.class).size());
        assertEquals(1, game.at(10, 9, PressurePlate.class).size());
        assertEquals(1, game.at(10, 8, RedstoneTorch.class).size());
        assertEquals(1, game.at(1, 16, Clock.class).size());
        assertEquals("1,1", Game.cell(game.bob()));
        // The counters are compared pixel by pixel with the text drawn in white on black at size
        // 16.
        Game.assertShows("Health: 20", game.at(9, 17, Health.class).get(0));
        Game.assertShows("Score: 0", game.at(14, 17, Points.class).get(0));
    }

    @Test
    public void tutorialRepeatsOnOneAsksAgainAndPlaysOnTwo() throws Exception
    {
        Game game = new Game();
        // Clicking 7,13 runs the tutorial, and its dialogs use these answers in order. Answering 1
        // runs the tutorial again, so its first message is shown twice. The answer x is not taken,
        // so the question is asked again, and play starts at 1,1 only after the answer 2.
        Game.answers.addAll(List.of("1", "x", JOptionPane.CANCEL_OPTION, "2", JOptionPane.YES_OPTION));
        game.click(7, 13);
        assertEquals(2, Collections.frequency(Game.shown, "You are Bob.\nTo move, use WASD keys.\nTo sprint, use OKL; keys."));
        assertTrue(Game.shown.contains("Key 1 to start again and 2 to play"));
        assertEquals("1,1", Game.cell(game.bob()));
    }

    @Test
    public void shiftSlashInAGameRunsTheTutorialAndStartsAgain() throws Exception
    {
        Game game = Game.started();
        game.press("d");
        Game.answers.add("2");
        // Bob first moves to 2,1. Holding shift with / restarts the tutorial mid-game, and
        // answering 2 starts again with Bob back at 1,1.
        game.press("shift", "/");
        game.cycles(2);
        assertTrue(Game.shown.contains("Happy exploding!\n\n\nKey 1 to start again and 2 to play"));
        assertEquals("1,1", Game.cell(game.bob()));
    }

    @Test
    public void deathShowsTheStatsAndRespawnStartsAgain() throws Exception
    {
        Game game = Game.started();
        game.press("d");
        // Nothing was scored, killed or taken, so every figure in the stats is 0. The death screen
        // then offers buttons at 7,10 and 7,13.
        game.killBob();
        assertTrue(Game.shown.contains("Bob's health depleted."));
        assertTrue(Game.shown.contains("Your Points: 0\nYour Kills: 0\nDamage Taken: 0"));
        assertSame(game.world.youDiedPic, game.world.getBackground());
        assertEquals(1, game.at(7, 10, Button.class).size());
        assertEquals(1, game.at(7, 13, Button.class).size());
        game.click(7, 10);
        assertEquals("1,1", Game.cell(game.bob()));
    }

    @Test
    public void titleAfterDeathShowsZumbeeTheWitherAndTheTaunt() throws Exception
    {
        Game game = Game.started();
        Zombie zombie = new Zombie();
        game.world.addObject(zombie, 1, 1);
        // A zombie is put back on Bob every act while his health is set to 0. The loop ends once
        // the zombie has left the world, so the death happened with a zombie present, and 7,13
        // then leads to the titlez screen instead of title.
        for (int i = 0; i < 20 && zombie.getWorld() != null; i++) {
            zombie.setLocation(1, 1);
            game.world.changeHealth(-game.world.getHealth());
            game.cycles(1);
        }
        game.click(7, 13);
        assertSame(game.world.titlez, game.world.getBackground());

        // On this screen the button at 7,9 starts a game, again followed by the cheats question. A
        // death in the Nether adds the Wither's health to the stats.
        Game.answers.add(JOptionPane.YES_OPTION);
        game.click(7, 9);
        game.world.nether();
        game.world.changePoints(2019);
        game.killBob();
        assertTrue(Game.shown.contains("Your Points: 2019\nYour Kills: 0\nDamage Taken: 0\nWither's Health: 300"));
        assertTrue(Game.shown.get(Game.shown.size() - 1).startsWith("X(\nGood job"));
        game.click(7, 13);
        assertSame(game.world.title, game.world.getBackground());
        assertEquals("2,2", Game.cell(game.one(Wither.class)));
    }

    @Test
    public void quitAnsweredYesGoesToTheTitleScreen() throws Exception
    {
        Game game = Game.started();
        // Quitting with shift and backspace, answered Yes, returns to the title screen, which then
        // has exactly two buttons, at 7,9 and 7,12.
        Game.answers.add(JOptionPane.YES_OPTION);
        game.press("shift", "backspace");
        game.cycles(2);
        assertSame(game.world.title, game.world.getBackground());
        assertEquals(2, game.world.getObjects(Button.class).size());
        assertEquals(1, game.at(7, 9, Button.class).size());
        assertEquals(1, game.at(7, 12, Button.class).size());
    }

    @Test
    public void f1PausesTheRunUntilRunIsPressed() throws Exception
    {
        Game game = Game.started();
        Clock clock = game.one(Clock.class);
        // The run button is taken as the frame content pane's second component. host.start makes
        // acts run by themselves, unlike cycle.
        JButton run = (JButton) ((JFrame) SwingUtilities.getWindowAncestor(game.host)).getContentPane().getComponent(1);
        game.host.start();
        assertTrue(running(clock));
        // F1 is held for 300 ms, long enough for the running acts to see it before it is released.
        game.keys(true, "F1");
        Thread.sleep(300);
        game.keys(false, "F1");
        assertFalse(running(clock));
        SwingUtilities.invokeAndWait(run::doClick);
        assertTrue(running(clock));
        // A second click on run stops the running acts again, and the sleep gives the host time to
        // settle.
        SwingUtilities.invokeAndWait(run::doClick);
        Thread.sleep(100);
    }

    private static boolean running(Clock clock) throws InterruptedException
    {
        // running() compares two readings of the clock's timer taken half a second apart, so it
        // reports whether acts are running.
        int timer = clock.getTimer();
        Thread.sleep(500);
        return clock.getTimer() != timer;
    }

    @Test
    public void countersShowTheCurrentValues() throws Exception
    {
        Game game = Game.started();
        // Both counters show the new values without any act running.
        game.world.changePoints(15);
        game.world.changeHealth(-3);
        Game.assertShows("Score: 15", game.at(14, 17, Points.class).get(0));
        Game.assertShows("Health: 17", game.one(Health.class));
    }
}
