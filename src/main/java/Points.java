/*
 * Keeps an integer total, starting at zero, and redraws it after each change as a size-16 picture
 * of the prefix followed by the value, white on black.
 */
import greenfoot.Actor;
import greenfoot.GreenfootImage;

import java.awt.Color;

public class Points extends Actor
{
    private String prefix;
    private int value;
    
    public Points(String prefix)
    {
        this.prefix = prefix;
        show();
    }
    
    public void add(int p)
    {
        // A negative p subtracts, so adding minus the current value brings the total to zero.
        value += p;
        show();
    }
    
    public int getValue()
    {
        return value;
    }
    
    private void show()
    {
        setImage(new GreenfootImage(prefix + value, 16, Color.WHITE, Color.BLACK));
    }
}
