/*
 * Stand-in for the Greenfoot engine, not Greenfoot's own code: the static calls that a
 * scenario makes, with the keys, clicks and run state that the host (Launcher) hands on.
 */
package greenfoot;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Greenfoot
{
    static final Properties project = loadProject();
    static final Set<String> keys = ConcurrentHashMap.newKeySet();
    /** The cell clicked on, during the act cycle after the click; else null. */
    static volatile Point click;
    static volatile boolean running;
    private static final Random random = new Random();

    public static int getRandomNumber(int limit)
    {
        return random.nextInt(limit);
    }

    public static boolean isKeyDown(String keyName)
    {
        return keys.contains(keyName.toLowerCase());
    }

    public static boolean mouseClicked(Actor actor)
    {
        Point cell = click;
        return cell != null && actor.getWorld() != null && actor.getX() == cell.x && actor.getY() == cell.y;
    }

    public static void stop()
    {
        running = false;
    }

    public static void playSound(String soundFile)
    {
        URL url = resource("sounds/" + soundFile);
        try (AudioInputStream sound = AudioSystem.getAudioInputStream(url)) {
            Clip clip = AudioSystem.getClip();
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.open(sound);
            clip.start();
        } catch (LineUnavailableException | IllegalArgumentException e) {
            // no audio line on this machine: the sound is loaded, not heard
        } catch (UnsupportedAudioFileException | IOException e) {
            throw new IllegalArgumentException("Could not load sounds/" + soundFile, e);
        }
    }

    static URL resource(String path)
    {
        URL url = Greenfoot.class.getClassLoader().getResource(path);
        if (url == null) {
            throw new IllegalArgumentException("Could not find " + path);
        }
        return url;
    }

    private static Properties loadProject()
    {
        Properties properties = new Properties();
        try (InputStream in = resource("project.greenfoot").openStream()) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
