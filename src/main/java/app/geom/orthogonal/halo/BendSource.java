package app.geom.orthogonal.halo;

import app.geom.LayoutGraphModel;
import app.geom.Margins;
import app.geom.Rect;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;

/**
 * Gives the halos of nodes: each node's box grown by the Margins that the HALO_KEY data provider
 * holds for it, or the box itself.
 */
public class BendSource {

    /** Data provider key: the halo (a Margins) of each node. */
    public static final Object HALO_KEY = "BendSource.HALO_KEY";

    /**
     * The halos of the node, as Rects.
     */
    public LinkedMap getHalos(LayoutGraphModel graph, GraphNode node) {
        Handle provider = graph.entryFor(HALO_KEY);
        Margins m = provider == null ? null : (Margins) provider.get(node);
        // Without a provider or a value, the margins are zero and the halo is the node's own box.
        if (m == null) {
            m = new Margins(0, 0, 0, 0);
        }
        LinkedMap halos = new LinkedMap();
        // Each side moves out by its own margin. Example: x 10, width 20, left 5 and right 3 give
        // x 5 and width 28.
        halos.add(new Rect(graph.getX(node) - m.left, graph.getY(node) - m.top,
            graph.getWidth(node) + m.left + m.right, graph.getHeight(node) + m.top + m.bottom));
        return halos;
    }
}
