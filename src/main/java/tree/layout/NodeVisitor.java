package tree.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;

/**
 * Visits a node of a layout graph.
 */
public interface NodeVisitor {

    /**
     * The graph comes with every call, so one visitor can serve several graphs.
     */
    void visit(LayoutGraphModel graph, GraphNode node);
}
