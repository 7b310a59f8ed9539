import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import greenfoot.Actor;
import greenfoot.GreenfootImage;
import greenfoot.Launcher;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
    /**
     * The previous game, whose window the next one disposes so only one is open.
     */
    private static Game last;
    /**
     * The thread whose stack shows whether it is blocked in a modal dialog.
     */
    private static Thread player = Thread.currentThread();

    static {
        // A Swing timer fires on the event thread, so it keeps answering while the playing thread
        // waits inside a dialog.
        new Timer(5, e -> answerDialogs()).start();
    }

    final Launcher host;
    private final FocusListener[] focus;
    final MCWorld world;

    /** The title screen, as the host opens it. */
    Game() throws ReflectiveOperationException
    {
        // Only one game window may be open at a time.
        if (last != null) {
            SwingUtilities.getWindowAncestor(last.host).dispose();
        }
        // The queues are static and shared by every game, so each game starts them empty.
        answers.clear();
        shown.clear();
        // The thread that opens the game is the one that runs its acts and so shows its dialogs.
        player = Thread.currentThread();
        host = Launcher.open();
        // the window gains and loses the focus as the helper says (see answer): the desktop's own focus events come late
        focus = host.getFocusListeners();
        for (FocusListener listener : focus) {
            host.removeFocusListener(listener);
        }
        world = (MCWorld) host.getWorld();
        last = this;
    }

    /** A game begun with the Start button, cheats answered Yes. */
    static Game started() throws ReflectiveOperationException
    {
        Game game = new Game();
        // Queued before the click, because the click's act shows the cheats question and blocks
        // until it is answered.
        answers.add(JOptionPane.YES_OPTION);
        // The Start button sits at 7,10.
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
        // Down, one act, up: each key is seen in exactly one act.
        keys(true, keys);
        host.cycle();
        keys(false, keys);
    }

    /** Presses or lets go of the keys, through the host's own listener. */
    void keys(boolean down, String... keys)
    {
        for (String key : keys) {
            KeyEvent event = new KeyEvent(host, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, keyCode(key), KeyEvent.CHAR_UNDEFINED);
            // The listeners are called directly on this thread, so the key state is set before the
            // next act.
            for (KeyListener listener : host.getKeyListeners()) {
                if (down) {
                    listener.keyPressed(event);
                } else {
                    listener.keyReleased(event);
                }
            }
        }
    }

    /** Clicks the cell, through the host's own listener, then runs the act cycle that sees the click. */
    void click(int x, int y)
    {
        // Cells are 32 pixels, so this hits the centre of the cell: cell 7 is x = 240. Only the
        // release is sent.
        MouseEvent event = new MouseEvent(host, MouseEvent.MOUSE_RELEASED, 0, 0, x * 32 + 16, y * 32 + 16, 1, false, MouseEvent.BUTTON1);
        for (MouseListener listener : host.getMouseListeners()) {
            listener.mouseReleased(event);
        }
        host.cycle();
    }

    /** Takes Bob's health to 0 until he dies of it: in that act he may still regain a point. */
    void killBob()
    {
        // Health is set to 0 again each act, for at most 20 acts, until Bob has left the world.
        for (int i = 0; i < 20 && !world.getObjects(Bob.class).isEmpty(); i++) {
            world.changeHealth(-world.getHealth());
            host.cycle();
        }
    }

    <A> A one(Class<A> cls)
    {
        List<A> found = world.getObjects(cls);
        // The class name in the message shows which kind was not exactly one.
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
            // Health is itself a Points, so the score is the first Points that is not Health.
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

    static String cell(Actor actor)
    {
        return actor.getX() + "," + actor.getY();
    }

    /** The counter's picture is the text, drawn as Points draws it. */
    static void assertShows(String text, Actor counter)
    {
        assertLooksLike(new GreenfootImage(text, 16, Color.WHITE, Color.BLACK), counter.getImage());
    }

    static void assertLooksLike(GreenfootImage expectedImage, GreenfootImage actualImage)
    {
        BufferedImage expected = expectedImage.getAwtImage();
        BufferedImage actual = actualImage.getAwtImage();
        int width = expected.getWidth();
        int height = expected.getHeight();
        // Sizes are checked first, so reading the actual image's pixels cannot go out of bounds.
        assertEquals(width + "x" + height, actual.getWidth() + "x" + actual.getHeight());
        assertArrayEquals(expected.getRGB(0, 0, width, height, null, 0, width), actual.getRGB(0, 0, width, height, null, 0, width));
    }

    private static int keyCode(String key)
    {
        switch (key) {
            case "shift":
                return KeyEvent.VK_SHIFT;
            case "backspace":
                return KeyEvent.VK_BACK_SPACE;
            case "F1":
                return KeyEvent.VK_F1;
            default:
                // Any other key is looked up by its first character, e.g. "/" or "'".
                return KeyEvent.getExtendedKeyCodeForChar(key.charAt(0));
        }
    }

    /**
     * Answers a dialog once the thread that shows it waits in its loop, and after the dialog's
     * own "shown" event, which resets its value: an answer given sooner is lost.
     */
    private static void answerDialogs()
    {
        boolean waiting = false;
        for (StackTraceElement frame : player.getStackTrace()) {
            // The test thread is in a modal dialog's loop when its stack holds
            // WaitDispatchSupport.enter.
            waiting |= frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter");
        }
        for (Window window : Window.getWindows()) {
            if (waiting && window.isShowing() && window instanceof JDialog
                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                // The marker keeps a later tick from answering a pane whose answer is still
                // pending.
                if (pane.getClientProperty(Game.class) == null) {
                    pane.putClientProperty(Game.class, true);
                    SwingUtilities.invokeLater(() -> answer(pane));
                }
            }
        }
    }

    /** The game's window loses the focus to the dialog, as on a desktop, and then the dialog is answered. */
    private static void answer(JOptionPane pane)
    {
        // With no game yet, no focus is lost.
        for (FocusListener listener : last == null ? new FocusListener[0] : last.focus) {
            listener.focusLost(new FocusEvent(last.host, FocusEvent.FOCUS_LOST));
        }
        shown.add(String.valueOf(pane.getMessage()));
        // A DEFAULT_OPTION pane is always answered OK and takes nothing from the queue.
        Object answer = pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : answers.poll();
        if (answer instanceof String) {
            // A String answers an input dialog: it becomes the input value, submitted with OK.
            pane.setInputValue(answer);
            answer = JOptionPane.OK_OPTION;
        }
        // When the queue is empty the pane is cancelled.
        pane.setValue(answer == null ? JOptionPane.CANCEL_OPTION : answer);
    }
}
