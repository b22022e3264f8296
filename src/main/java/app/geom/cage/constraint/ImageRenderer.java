package app.geom.cage.constraint;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies constraints to the nodes of one layout graph: it holds a NodeConstraint for each node,
 * made when first asked for, and the count of the nodes that the layout moves, at first all.
 */
public class ImageRenderer {

    private final LayoutGraphModel layout;

    private final Map constraints = new HashMap();

    private int count;

    public ImageRenderer(LayoutGraphModel layout) {
        this.layout = layout;
        // The count starts at all the layout's nodes; setCount may change it later.
        this.count = layout.nodeCount();
    }

    public LayoutGraphModel getLayout() {
        return layout;
    }

    public NodeConstraint constraintFor(GraphNode node) {
        // Made on the first request and kept, so later calls for the node return the same instance
        // with its settings.
        NodeConstraint constraint = (NodeConstraint) constraints.get(node);
        if (constraint == null) {
            constraint = new NodeConstraint();
            constraints.put(node, constraint);
        }
        return constraint;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
