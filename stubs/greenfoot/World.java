/*
 * Stand-in for the Greenfoot engine, not Greenfoot's own code: a bounded grid of cells
 * that holds actors and a background.
 */
package greenfoot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class World
{
    final int width;
    final int height;
    final int cellSize;
    /** In the order added; the host paints from it while the act cycles change it. */
    private final List<Actor> actors = new CopyOnWriteArrayList<>();
    private GreenfootImage background;
    private List<Class<?>> paintOrder = List.of();

    public World(int worldWidth, int worldHeight, int cellSize)
    {
        width = worldWidth;
        height = worldHeight;
        this.cellSize = cellSize;
    }

    public int getHeight()
    {
        return height;
    }

    public void setBackground(GreenfootImage image)
    {
        background = image;
    }

    public GreenfootImage getBackground()
    {
        return background;
    }

    public void addObject(Actor object, int x, int y)
    {
        object.world = this;
        object.setLocation(x, y);
        actors.add(object);
    }

    public void removeObject(Actor object)
    {
        if (actors.remove(object)) {
            object.world = null;
        }
    }

    public void removeObjects(Collection<? extends Actor> objects)
    {
        for (Actor object : objects) {
            removeObject(object);
        }
    }

    /** All actors of the class or its subclasses; null means all. */
    public <A> List<A> getObjects(Class<A> cls)
    {
        return find(cls, a -> true);
    }

    public <A> List<A> getObjectsAt(int x, int y, Class<A> cls)
    {
        return find(cls, a -> a.x == x && a.y == y);
    }

    /** The first class listed is drawn on top; a class not listed takes its superclass's place. */
    public void setPaintOrder(Class<?>... classes)
    {
        paintOrder = List.of(classes);
    }

    @SuppressWarnings("unchecked")
    <A> List<A> find(Class<A> cls, Predicate<Actor> where)
    {
        List<A> found = new ArrayList<>();
        for (Actor actor : actors) {
            if ((cls == null || cls.isInstance(actor)) && where.test(actor)) {
                found.add((A) actor);
            }
        }
        return found;
    }

    /** The actors from the bottom up: by paint order, then the later added over the earlier. */
    List<Actor> inPaintOrder()
    {
        List<Actor> sorted = new ArrayList<>(actors);
        sorted.sort(Comparator.comparingInt(actor -> -paintRank(actor.getClass())));
        return sorted;
    }

    private int paintRank(Class<?> cls)
    {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            int rank = paintOrder.indexOf(c);
            if (rank >= 0) {
                return rank;
            }
        }
        return paintOrder.size();
    }
}
