/*
 * Stand-in for the Greenfoot host, not Greenfoot's own code: opens the scenario that
 * project.greenfoot names, shows its world in a window, hands keys and clicks to Greenfoot
 * and runs act cycles on a thread of its own, about 50 a second.
 */
package greenfoot;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JPanel
{
    private final World world;
    private final AtomicReference<Point> clicked = new AtomicReference<>();

    public static void main(String[] args) throws ReflectiveOperationException
    {
        open().start();
    }

    /** Creates the world class that project.greenfoot names and shows it in a window. */
    public static Launcher open() throws ReflectiveOperationException
    {
        String worldClass = Greenfoot.project.getProperty("world.lastInstantiated");
        Launcher host = new Launcher((World) Class.forName(worldClass).getDeclaredConstructor().newInstance());
        JButton run = new JButton("Run / Pause");
        run.setFocusable(false);
        run.addActionListener(e -> Greenfoot.running = !Greenfoot.running);
        JFrame frame = new JFrame(worldClass);
        frame.add(host);
        frame.add(run, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
        host.requestFocusInWindow();
        return host;
    }

    private Launcher(World world)
    {
        this.world = world;
        setPreferredSize(new Dimension(world.width * world.cellSize, world.height * world.cellSize));
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e)
            {
                Greenfoot.keys.add(keyName(e));
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                Greenfoot.keys.remove(keyName(e));
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e)
            {
                Greenfoot.keys.clear();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                clicked.set(new Point(e.getX() / world.cellSize, e.getY() / world.cellSize));
                requestFocusInWindow();
            }
        });
    }

    public World getWorld()
    {
        return world;
    }

    /** Runs act cycles until the window closes; Greenfoot.stop() pauses them, the Run button resumes. */
    public void start()
    {
        Greenfoot.running = true;
        Thread cycles = new Thread(() -> {
            while (isDisplayable()) {
                if (Greenfoot.running) {
                    try {
                        cycle();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        Greenfoot.stop();
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "act cycles");
        cycles.setDaemon(true);
        cycles.start();
    }

    /** One act cycle: each actor that was in the world at its start, and still is, acts in the order added. */
    public void cycle()
    {
        Greenfoot.click = clicked.getAndSet(null);
        for (Actor actor : world.getObjects(Actor.class)) {
            if (actor.world == world) {
                actor.act();
            }
        }
        Greenfoot.click = null;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        GreenfootImage background = world.getBackground();
        if (background != null) {
            g.drawImage(background.getAwtImage(), 0, 0, null);
        }
        int cell = world.cellSize;
        for (Actor actor : world.inPaintOrder()) {
            GreenfootImage image = actor.image;
            if (image != null) {
                BufferedImage picture = image.getAwtImage();
                g.drawImage(picture, actor.x * cell + (cell - picture.getWidth()) / 2,
                            actor.y * cell + (cell - picture.getHeight()) / 2, null);
            }
        }
    }

    /** Greenfoot's name of a key: "a", "1", "enter", "shift", "f1", "/", ";", "'". */
    private static String keyName(KeyEvent e)
    {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_SLASH:
                return "/";
            case KeyEvent.VK_SEMICOLON:
                return ";";
            case KeyEvent.VK_QUOTE:
                return "'";
            default:
                return KeyEvent.getKeyText(e.getKeyCode()).toLowerCase();
        }
    }
}
