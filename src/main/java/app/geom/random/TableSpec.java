package app.geom.random;

import app.geom.LayoutGraphModel;
import app.geom.MultiStageLayouter;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

import java.awt.Rectangle;
import java.util.Random;

/**
 * The random layouter: puts every node at a random place inside its bounds, where it fits, and
 * draws the edges straight from center to center. One seed gives one layout.
 */
public class TableSpec extends MultiStageLayouter {

    /**
     * Default area is 500 by 500 from the origin. setBounds keeps the given Rectangle itself, so
     * later changes to it affect the next layout.
     */
    private Rectangle bounds = new Rectangle(0, 0, 500, 500);

    private long seed;

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    protected boolean canLayoutCore(LayoutGraphModel graph) {
        return true;
    }

    protected void layoutCore(LayoutGraphModel graph) {
        // A fresh Random from the seed on every run, so the same seed and the same node order give
        // the same layout.
        Random random = new Random(seed);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // The free room is the bounds minus the node size. A node larger than the bounds gets
            // 0 room and sits at the top left corner. Example: width 500, node 60 wide gives x
            // from 0 up to 440.
            graph.setLocation(node, bounds.x + random.nextDouble() * Math.max(0, bounds.width - graph.getWidth(node)),
                    bounds.y + random.nextDouble() * Math.max(0, bounds.height - graph.getHeight(node)));
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            // No bends and zero offsets, so every edge runs straight between the node centers.
            graph.setPoints(edges.getNode(), new LinkedMap());
            graph.setSourceOffset(edges.getNode(), PointD.ORIGIN);
            graph.setTargetOffset(edges.getNode(), PointD.ORIGIN);
        }
    }
}
