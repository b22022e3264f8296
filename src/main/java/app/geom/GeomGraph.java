package app.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the plane, in the order they were added; two items are neighbours when their boxes,
 * grown by a distance, overlap.
 */
public class GeomGraph {

    private final List items = new ArrayList();

    public void add(GeomItem item) {
        items.add(item);
    }

    /**
     * The items, in order; the list may be reordered.
     */
    public List getItems() {
        return items;
    }

    /**
     * Hands each pair of items whose boxes come closer than the distance to the handler, the
     * earlier item first.
     */
    public void forEachPair(double distance, PairHandler handler) {
        for (int i = 0; i < items.size(); i++) {
            Rect a = ((GeomItem) items.get(i)).getBox();
            // Growing only the earlier box by the distance on every side catches pairs whose gap
            // on each axis is within the distance.
            Rect grown = new Rect(a.getX() - distance, a.getY() - distance, a.getWidth() + 2 * distance,
                a.getHeight() + 2 * distance);
            // Starting at i + 1 hands each pair once and never an item with itself; the work grows
            // with the square of the item count.
            for (int j = i + 1; j < items.size(); j++) {
                if (grown.intersects(((GeomItem) items.get(j)).getBox())) {
                    handler.handle(items.get(i), items.get(j));
                }
            }
        }
    }
}
