package app.geom;

import app.graph.support.Doubles;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

/**
 * Comparator used to sort <code>Rectangle2D</code> objects according to their height
 * (dominant) and width. Returns larger rectangles as <em>less than</em> smaller ones.
 */
public class HeightThenWidthComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        Rectangle2D r1 = (Rectangle2D) o1;
        Rectangle2D r2 = (Rectangle2D) o2;
        // big heights should come first, then big widths
        int ret = Doubles.compare(r2.getHeight(), r1.getHeight());
        if (ret == 0) {
            ret = Doubles.compare(r2.getWidth(), r1.getWidth());
        }
        return ret;
    }
}
