/*
 * Stand-in for the Greenfoot engine, not Greenfoot's own code: a picture, loaded from
 * images/ on the classpath or drawn from a line of text.
 */
package greenfoot;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class GreenfootImage
{
    /** Each file is read once; every GreenfootImage made from it is an object of its own. */
    private static final Map<String, BufferedImage> loaded = new HashMap<>();
    private final BufferedImage image;

    public GreenfootImage(String filename)
    {
        image = load(filename);
    }

    public GreenfootImage(String text, int size, Color foreground, Color background)
    {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(font);
        g.dispose();
        image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), metrics.getHeight(), BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        g.setColor(foreground);
        g.setFont(font);
        g.drawString(text, 0, metrics.getAscent());
        g.dispose();
    }

    public BufferedImage getAwtImage()
    {
        return image;
    }

    private static synchronized BufferedImage load(String filename)
    {
        BufferedImage image = loaded.get(filename);
        if (image == null) {
            try {
                image = ImageIO.read(Greenfoot.resource("images/" + filename));
            } catch (IOException e) {
                throw new IllegalArgumentException("Could not load images/" + filename, e);
            }
            loaded.put(filename, image);
        }
        return image;
    }
}
