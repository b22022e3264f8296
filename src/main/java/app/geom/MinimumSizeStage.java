package app.geom;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * Stage that enlarges nodes smaller than a minimum size while the core
 * layout runs and restores their original sizes afterwards.
 */
public class MinimumSizeStage extends LayoutStageBase {

    private double minWidth;
    private double minHeight;

    /**
     * Creates a minimum node size stage with the specified core
     * layout algorithm and the default minimum node size.
     */
    public MinimumSizeStage(Layouter core) {
        // Default minimum of 1.0 by 1.0.
        this(core, 1.0, 1.0);
    }

    /**
     * Creates a minimum node size stage with the specified core
     * layout algorithm.
     */
    public MinimumSizeStage(Layouter core,
                            double minWidth,
                            double minHeight) {
        this.minHeight = minHeight;
        this.minWidth = minWidth;
        setCoreLayouter(core);
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // we need to restore the original node sizes after the core algorithm finishes,
        // so we have to store the original sizes somewhere
        DoubleMap storeSizes = graph.createNodeMap();

        KeyMap modifiedNodes = new KeyMap();
        int diff = 0;
        Cursor2 nc = graph.nodes();
        while (nc.hasNode()) {
            GraphNode node = nc.getOwner();
            YDimensionModel size = graph.getSize(node);
            double width = size.getWidth();
            // diff is -1, 0 or 1 for width below, equal to or above minWidth; only the negative
            // case triggers enlarging.
            diff = width < minWidth ? -1 : width == minWidth ? 0 : 1;
            // A node is changed when either dimension is below its minimum; the other dimension
            // keeps its size through Math.max.
            if (diff < 0 || size.getHeight() < minHeight) {
                // Only enlarged nodes get a stored size, so storeSizes is read only for nodes in
                // modifiedNodes.
                storeSizes.setObject(node, size);
                graph.setSize(node, Math.max(minWidth, size.getWidth()),
                        Math.max(minHeight, size.getHeight()));
                modifiedNodes.add(node);
            }
            nc.advance();
        }
        // do the actual layout
        doLayoutCore(graph);
        // restore original sizes and centers
        {
            // Only enlarged nodes are restored; all other nodes keep exactly what the core layout
            // produced.
            nc = modifiedNodes.nodes();
            while (nc.hasNode()) {
                GraphNode node = nc.getOwner();
                YDimensionModel oldSize = (YDimensionModel) storeSizes.get(node);
                // The center is read before resizing because setSize keeps the position, so
                // shrinking would move the center.
                PointD center = graph.getCenter(node);
                // since only sizes are restored, we need to make sure to set
                // the correct center coordinates
                graph.setSize(node, oldSize.getWidth(), oldSize.getHeight());
                graph.setCenter(node, center);
                nc.advance();
            }
        }
        // cleanup
        graph.disposeNodeMap(storeSizes);
    }
}
