package app.geom.partial;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.layout.segment.EdgeRouter;
import app.treemap.EdgeIterator;
import app.treemap.Handle;

/**
 * Routes edges as straight lines from the center of their source to the center of their target,
 * after the core layouter, if any, has run. Where the graph marks edges under
 * EdgeRouter.SELECTED_EDGES only those are routed.
 */
public class StraightLineEdgeRouterCore extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // The core layout runs first so that the reset edges follow the final node positions.
        doLayoutCore(graph);
        Handle selected = graph.entryFor(EdgeRouter.SELECTED_EDGES);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            // With no SELECTED_EDGES entry every edge is reset; otherwise only the edges marked
            // true are reset.
            if (selected == null || selected.getBool(edges.getNode())) {
                graph.resetEdge(edges.getNode());
            }
        }
    }
}
