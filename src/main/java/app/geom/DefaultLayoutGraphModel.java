package app.geom;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * A layout graph that keeps its layouts itself. A node's box starts at the origin, 30 by 30; an
 * edge starts straight, from center to center; neither has labels until they are set.
 */
public class DefaultLayoutGraphModel extends LayoutGraphModel {

    /**
     * Nodes and edges share this map, keyed by the element itself.
     */
    private final Map layouts = new HashMap();

    private final Map labels = new HashMap();

    private final Map labelOwners = new HashMap();

    public Bounds nodeRealizerOf(GraphNode node) {
        // Made on first ask and kept, so every later call returns the same box.
        Bounds layout = (Bounds) layouts.get(node);
        if (layout == null) {
            layout = new NodeLayoutModel(0, 0, 30, 30);
            layouts.put(node, layout);
        }
        return layout;
    }

    public Path edgeRealizerOf(TreeEntry edge) {
        Path layout = (Path) layouts.get(edge);
        if (layout == null) {
            // Likewise made on first ask and kept.
            layout = new MutablePath();
            layouts.put(edge, layout);
        }
        return layout;
    }

    public void setLayout(GraphNode node, Bounds layout) {
        layouts.put(node, layout);
    }

    public void setLayout(TreeEntry edge, Path layout) {
        layouts.put(edge, layout);
    }

    public NodeLabelLayoutModel[] getNodeLabels(GraphNode node) {
        NodeLabelLayoutModel[] nodeLabels = (NodeLabelLayoutModel[]) labels.get(node);
        // A new empty array on each call when no labels were set.
        return nodeLabels == null ? new NodeLabelLayoutModel[0] : nodeLabels;
    }

    public EdgeLabelLayoutModel[] getEdgeLabels(TreeEntry edge) {
        EdgeLabelLayoutModel[] edgeLabels = (EdgeLabelLayoutModel[]) labels.get(edge);
        return edgeLabels == null ? new EdgeLabelLayoutModel[0] : edgeLabels;
    }

    public void setLabelLayout(GraphNode node, NodeLabelLayoutModel[] nodeLabels) {
        setLabels(node, nodeLabels);
    }

    public void setLabelLayout(GraphNode node, NodeLabelLayoutModel nodeLabel) {
        setLabelLayout(node, new NodeLabelLayoutModel[] {nodeLabel});
    }

    public void setLabelLayout(TreeEntry edge, EdgeLabelLayoutModel[] edgeLabels) {
        setLabels(edge, edgeLabels);
    }

    private void setLabels(Object owner, Object[] ownLabels) {
        // Maps each new label to its owner, so that nodeOf and edgeOf can answer for it.
        labels.put(owner, ownLabels);
        for (int i = 0; i < ownLabels.length; i++) {
            labelOwners.put(ownLabels[i], owner);
        }
    }

    public GraphNode nodeOf(NodeLabelLayoutModel label) {
        return (GraphNode) labelOwners.get(label);
    }

    public TreeEntry edgeOf(EdgeLabelLayoutModel label) {
        return (TreeEntry) labelOwners.get(label);
    }
}
