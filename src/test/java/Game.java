import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import greenfoot.Actor;
import greenfoot.GreenfootImage;
import greenfoot.Launcher;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Test helper: plays TNT through the Greenfoot stand-in's host, and answers its dialogs. */
class Game
{
    /** Answers to the questions to come: a JOptionPane option for a confirm dialog, a String for an input dialog. */
    static final Queue<Object> answers = new ConcurrentLinkedQueue<>();
    /** The message of each dialog shown; messages are answered OK, a question with no answer left Cancel. */
    static final List<String> shown = new CopyOnWriteArrayList<>();
    private static Game last;

    static {
        new Timer(5, e -> answerDialogs()).start();
    }

    final Launcher host;
    final MCWorld world;

    /** The title screen, as the host opens it. */
    Game() throws ReflectiveOperationException
    {
        if (last != null) {
            SwingUtilities.getWindowAncestor(last.host).dispose();
        }
        answers.clear();
        shown.clear();
        host = Launcher.open();
        world = (MCWorld) host.getWorld();
        last = this;
    }

    /** A game begun with the Start button, cheats answered Yes. */
    static Game started() throws ReflectiveOperationException
    {
        Game game = new Game();
        answers.add(JOptionPane.YES_OPTION);
        game.click(7, 10);
        return game;
    }

    void cycles(int count)
    {
        for (int i = 0; i < count; i++) {
            host.cycle();
        }
    }

    /** Holds the keys down for one act cycle. */
    void press(String... keys)
    {
        keys(KeyEvent.KEY_PRESSED, keys);
        host.cycle();
        keys(KeyEvent.KEY_RELEASED, keys);
    }

    void keys(int id, String... keys)
    {
        for (String key : keys) {
            host.dispatchEvent(new KeyEvent(host, id, 0, 0, keyCode(key), KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** Clicks the cell, then runs the act cycle that sees the click. */
    void click(int x, int y)
    {
        host.dispatchEvent(new MouseEvent(host, MouseEvent.MOUSE_RELEASED, 0, 0, x * 32 + 16, y * 32 + 16, 1, false, MouseEvent.BUTTON1));
        host.cycle();
    }

    <A> A one(Class<A> cls)
    {
        List<A> found = world.getObjects(cls);
        assertEquals(cls.getName(), 1, found.size());
        return found.get(0);
    }

    Bob bob()
    {
        return one(Bob.class);
    }

    int score()
    {
        for (Points points : world.getObjects(Points.class)) {
            if (!(points instanceof Health)) {
                return points.getValue();
            }
        }
        throw new AssertionError("no score in the world");
    }

    <A> List<A> at(int x, int y, Class<A> cls)
    {
        return world.getObjectsAt(x, y, cls);
    }

    static void assertShows(String text, Actor counter)
    {
        BufferedImage expected = new GreenfootImage(text, 20, Color.WHITE, Color.BLACK).getAwtImage();
        BufferedImage actual = counter.getImage().getAwtImage();
        int width = expected.getWidth();
        int height = expected.getHeight();
        assertEquals(text, width + "x" + height, actual.getWidth() + "x" + actual.getHeight());
        assertArrayEquals(text, expected.getRGB(0, 0, width, height, null, 0, width), actual.getRGB(0, 0, width, height, null, 0, width));
    }

    private static int keyCode(String key)
    {
        switch (key) {
            case "shift":
                return KeyEvent.VK_SHIFT;
            case "backspace":
                return KeyEvent.VK_BACK_SPACE;
            case "enter":
                return KeyEvent.VK_ENTER;
            case "F1":
                return KeyEvent.VK_F1;
            default:
                return KeyEvent.getExtendedKeyCodeForChar(key.charAt(0));
        }
    }

    private static void answerDialogs()
    {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog
                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                shown.add(String.valueOf(pane.getMessage()));
                Object answer = pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : answers.poll();
                if (answer instanceof String) {
                    pane.setInputValue(answer);
                } else {
                    pane.setValue(answer == null ? JOptionPane.CANCEL_OPTION : answer);
                }
            }
        }
    }
}
