/*
 * Stand-in for the Greenfoot engine, not Greenfoot's own code: a thing on a cell of a
 * world, with a picture, that acts once each act cycle.
 */
package greenfoot;

import java.util.List;
import java.util.function.Predicate;

public abstract class Actor
{
    World world;
    int x;
    int y;
    GreenfootImage image;

    /** Takes the picture that project.greenfoot gives its class, or the nearest superclass. */
    public Actor()
    {
        for (Class<?> c = getClass(); c != Actor.class && image == null; c = c.getSuperclass()) {
            String file = Greenfoot.project.getProperty("class." + c.getName() + ".image");
            if (file != null) {
                image = new GreenfootImage(file);
            }
        }
    }

    public void act()
    {
    }

    public World getWorld()
    {
        return world;
    }

    public int getX()
    {
        return inWorld().x;
    }

    public int getY()
    {
        return inWorld().y;
    }

    /** Moves to the cell, held inside the world's edges. */
    public void setLocation(int x, int y)
    {
        inWorld();
        this.x = Math.max(0, Math.min(world.width - 1, x));
        this.y = Math.max(0, Math.min(world.height - 1, y));
    }

    public void setImage(GreenfootImage image)
    {
        this.image = image;
    }

    public void setImage(String filename)
    {
        setImage(new GreenfootImage(filename));
    }

    public GreenfootImage getImage()
    {
        return image;
    }

    protected Actor getOneObjectAtOffset(int dx, int dy, Class<?> cls)
    {
        List<?> found = getObjectsAtOffset(dx, dy, cls);
        return found.isEmpty() ? null : (Actor) found.get(0);
    }

    protected <A> List<A> getObjectsAtOffset(int dx, int dy, Class<A> cls)
    {
        return others(cls, a -> a.x == x + dx && a.y == y + dy);
    }

    /** The others within distance steps (four ways, or eight with diagonal), not on this cell. */
    protected <A> List<A> getNeighbours(int distance, boolean diagonal, Class<A> cls)
    {
        return others(cls, a -> {
            int dx = Math.abs(a.x - x);
            int dy = Math.abs(a.y - y);
            return dx + dy > 0 && (diagonal ? Math.max(dx, dy) : dx + dy) <= distance;
        });
    }

    private <A> List<A> others(Class<A> cls, Predicate<Actor> where)
    {
        return inWorld().world.find(cls, a -> a != this && where.test(a));
    }

    private Actor inWorld()
    {
        if (world == null) {
            throw new IllegalStateException("The actor is not in a world: it has no location.");
        }
        return this;
    }
}
