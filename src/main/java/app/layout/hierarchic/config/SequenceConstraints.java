package app.layout.hierarchic.config;

import app.geom.LayoutGraphModel;
import app.graph.support.BoolDataValue;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.ListLink;
import layout.hierarchic.sequencing.ConstraintApplier;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;

import java.util.ArrayList;
import java.util.List;

/**
 * Constraints on the order of the nodes within their layer, for one graph: a node right before or
 * right after another one of its layer. The layered layouter keeps them, in the order they were
 * given, after it has ordered the layers; a constraint between nodes of different layers has no
 * effect. They hold for the graph until disposed.
 */
public class SequenceConstraints implements ConstraintApplier {

    /**
     * The key under which the constraints are registered on their graph.
     */
    public static final Object KEY = "app.layout.hierarchic.config.SequenceConstraints.KEY";

    private final LayoutGraphModel graph;

    private final List constraints = new ArrayList();

    public SequenceConstraints(LayoutGraphModel graph) {
        this.graph = graph;
        // Constructing the object registers it, so the layouter applies it until dispose removes
        // the key.
        graph.addDataProvider(KEY, BoolDataValue.of(this));
    }

    public void placeBefore(Object reference, Object node) {
        // Each entry holds the reference, the node to move, and whether it goes after the
        // reference.
        constraints.add(new Object[] {reference, node, Boolean.FALSE});
    }

    public void placeAfter(Object reference, Object node) {
        constraints.add(new Object[] {reference, node, Boolean.TRUE});
    }

    public void dispose() {
        graph.removeDataProvider(KEY);
    }

    /**
     * Moves the nodes of layers (whose items name their input nodes) as the constraints say;
     * otherLayers holds the input nodes in the same rows.
     */
    public void apply(LayoutGraphModel graph, LayerConstraintProvider provider, Layers layers, Layers otherLayers) {
        // Constraints run in the order they were given, so a later one can move a node that an
        // earlier one placed.
        for (int i = 0; i < constraints.size(); i++) {
            Object[] constraint = (Object[]) constraints.get(i);
            for (int row = 0; row < otherLayers.size(); row++) {
                // The row is chosen by the reference's input node. The other node is searched only
                // in that row, so a node from another layer is not found and the constraint is
                // skipped.
                if (otherLayers.get(row).getNodeList().contains(constraint[0])) {
                    KeyMap nodes = layers.get(row).getNodeList();
                    ListLink reference = find(nodes, provider, constraint[0]);
                    ListLink node = find(nodes, provider, constraint[1]);
                    // A node constrained against itself is left where it is.
                    if (node != null && reference != null && node != reference) {
                        // The node is taken out and put back next to the reference, whose link
                        // stays valid.
                        nodes.removeCell(node);
                        if (constraint[2] == Boolean.TRUE) {
                            nodes.insertAfter(node.getValue(), reference);
                        } else {
                            nodes.insertBefore(node.getValue(), reference);
                        }
                    }
                }
            }
        }
    }

    private static ListLink find(KeyMap nodes, LayerConstraintProvider provider, Object original) {
        for (ListLink link = nodes.firstLink(); link != null; link = link.getNext()) {
            // Matches by identity. Bend nodes carry no node, so they never match a given node.
            if (provider.getLayerItem((GraphNode) link.getValue()).getNode() == original) {
                return link;
            }
        }
        return null;
    }
}
