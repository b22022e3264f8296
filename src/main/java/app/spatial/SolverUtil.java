package app.spatial;

import app.geom.Rect;
import app.treemap.LinkedMap;

/**
 * Finds the pairs of Boundables whose bounds overlap.
 */
public final class SolverUtil {

    private SolverUtil() {
    }

    /**
     * Hands each pair of Boundables in the list whose bounds share inner points to the solvable,
     * in list order. Rectangles that only touch do not overlap.
     */
    public static void run(LinkedMap boundables, Solvable solvable) {
        // Every pair is tested, n(n - 1) / 2 tests in all, so the time grows with the square of
        // the list.
        Object[] items = boundables.toArray();
        for (int i = 0; i < items.length; i++) {
            Rect a = ((Boundable) items[i]).getBounds();
            for (int j = i + 1; j < items.length; j++) {
                Rect b = ((Boundable) items[j]).getBounds();
                // The strict comparisons mean that rectangles sharing only an edge or a corner are
                // not reported.
                if (a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                        && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight()) {
                    solvable.compareEdges(items[i], items[j]);
                }
            }
        }
    }
}
