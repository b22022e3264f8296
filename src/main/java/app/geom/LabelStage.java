package app.geom;

import app.graph.support.AbstractMatrix;
import app.graph.support.BoolDataValue;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the labels with their owners for the core: while the core runs, the data providers under
 * LabelLayoutKeys' NODE_LABEL_LAYOUT_KEY and EDGE_LABEL_LAYOUT_KEY give the label layouts of each
 * node and edge, and with the mode bit Flags.BIT_3 the one under IGNORE_LABEL_KEY tells the core
 * to ignore every label. Providers registered before under these keys are put back afterwards.
 * Where node or edge labels are translated, those providers give LabelLayoutData of the labels
 * instead, turned upright first where their orientation is reset; after the core the labels take
 * their data's boxes where write back is on: turned over where upside down, when auto flipping is
 * on, and moved as far as their owner moved (a node's center, an edge's source point) where the
 * location is written back relative to it.
 */
public class LabelStage extends LayoutStageBase {

    private static final Object[] KEYS = {LabelLayoutKeys.NODE_LABEL_LAYOUT_KEY,
            LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY, LabelLayoutKeys.IGNORE_LABEL_KEY};

    /**
     * Only Flags.BIT_3 is read, to ignore every label.
     */
    private byte mode;

    /**
     * Auto flipping and write back are on by default. Translation is off by default, so no data is
     * made and nothing is written back.
     */
    private boolean autoFlipping = true;

    private boolean resettingNodeLabelOrientation;

    private boolean resettingEdgeLabelOrientation;

    private boolean writeBackNodeLabels = true;

    private boolean writeBackRelativeNodeLabelLocation;

    private boolean writeBackEdgeLabels = true;

    private boolean writeBackRelativeEdgeLabelLocation;

    private boolean translateNodeLabels;

    private boolean translateEdgeLabels;

    private final EdgeLabelOrientationSupportModel orientation = new EdgeLabelOrientationSupportModel();

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(final LayoutGraphModel graph) {
        // Providers already under the keys are saved so they can be put back once the core is
        // done.
        Handle[] old = new Handle[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            old[i] = graph.entryFor(KEYS[i]);
        }
        final Map data = new HashMap();
        Map origins = new HashMap();
        // The flag sits in the loop's condition, so with translation off nothing is gathered and
        // data stays empty.
        for (Cursor2 nodes = graph.nodes(); translateNodeLabels && nodes.hasNode(); nodes.advance()) {
            NodeLabelLayoutModel[] nodeLabels = graph.getNodeLabels(nodes.getOwner());
            LabelLayoutDataModel[] translated = new LabelLayoutDataModel[nodeLabels.length];
            for (int i = 0; i < nodeLabels.length; i++) {
                translated[i] = translate(nodeLabels[i].getAbsoluteBox(), null, resettingNodeLabelOrientation);
            }
            data.put(nodes.getOwner(), translated);
            // Where the owner stood before the core; a relative write back moves the labels as far
            // as this point moved.
            origins.put(nodes.getOwner(), graph.getCenter(nodes.getOwner()));
        }
        for (EdgeIterator edges = graph.edges(); translateEdgeLabels && edges.hasNode(); edges.advance()) {
            EdgeLabelLayoutModel[] edgeLabels = graph.getEdgeLabels(edges.getNode());
            LabelLayoutDataModel[] translated = new LabelLayoutDataModel[edgeLabels.length];
            for (int i = 0; i < edgeLabels.length; i++) {
                translated[i] = translate(edgeLabels[i].getAbsoluteBox(), edgeLabels[i].getPreferredPlacementDescriptor(),
                    resettingEdgeLabelOrientation);
            }
            data.put(edges.getNode(), translated);
            // For an edge, the source point stands in the place that the centre takes for a node.
            origins.put(edges.getNode(), graph.getSourcePoint(edges.getNode()));
        }
        // One provider serves both keys: translated data where an owner has some, else the owner's
        // own labels from the graph.
        Handle labels = new AbstractMatrix() {
            public Object get(Object owner) {
                Object translated = data.get(owner);
                if (translated != null) {
                    return translated;
                }
                return owner instanceof GraphNode ? (Object) graph.getMarks(owner) : graph.getSegments(owner);
            }
        };
        graph.addDataProvider(KEYS[0], labels);
        graph.addDataProvider(KEYS[1], labels);
        // The ignore key is set only with Flags.BIT_3; otherwise any provider already there stays
        // during the core.
        if ((mode & Flags.BIT_3) != 0) {
            graph.addDataProvider(KEYS[2], BoolDataValue.of(Boolean.TRUE));
        }
        doLayoutCore(graph);
        // Only translated labels are written back, since only they have data.
        for (Cursor2 nodes = graph.nodes(); translateNodeLabels && writeBackNodeLabels && nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            NodeLabelLayoutModel[] nodeLabels = graph.getNodeLabels(node);
            for (int i = 0; i < nodeLabels.length; i++) {
                // The data is indexed like the label array it was built from, so the core must not
                // add or remove labels.
                Transform box = boxOf(((LabelLayoutDataModel[]) data.get(node))[i], (PointD) origins.get(node),
                    writeBackRelativeNodeLabelLocation ? graph.getCenter(node) : null);
                // A label with a model gets the parameter its model gives for the new box; a label
                // without one keeps its parameter.
                if (nodeLabels[i].getLabelModel() != null) {
                    nodeLabels[i].setModelValue(nodeLabels[i].getLabelModel().createModelParameter(box, graph.nodeRealizerOf(node)));
                }
                // Only a LabelLayoutImplModel takes the box directly; other kinds change only
                // through their parameter.
                if (nodeLabels[i] instanceof LabelLayoutImplModel) {
                    ((LabelLayoutImplModel) nodeLabels[i]).setOrientedBox(box);
                }
            }
        }
        for (EdgeIterator edges = graph.edges(); translateEdgeLabels && writeBackEdgeLabels && edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            EdgeLabelLayoutModel[] edgeLabels = graph.getEdgeLabels(edge);
            for (int i = 0; i < edgeLabels.length; i++) {
                Transform box = boxOf(((LabelLayoutDataModel[]) data.get(edge))[i], (PointD) origins.get(edge),
                    writeBackRelativeEdgeLabelLocation ? graph.getSourcePoint(edge) : null);
                if (edgeLabels[i].getLabelModel() != null) {
                    edgeLabels[i].setParameter(edgeLabels[i].getLabelModel().createModelParameter(box, graph.edgeRealizerOf(edge),
                        graph.nodeRealizerOf(edge.getStartNode()), graph.nodeRealizerOf(edge.getEndNode())));
                }
                if (edgeLabels[i] instanceof LabelLayoutImplModel) {
                    ((LabelLayoutImplModel) edgeLabels[i]).setOrientedBox(box);
                }
            }
        }
        // Runs after the write back. A key that had no provider before is cleared, so the stage
        // leaves none behind.
        for (int i = 0; i < KEYS.length; i++) {
            if (old[i] == null) {
                graph.removeDataProvider(KEYS[i]);
            } else {
                graph.addDataProvider(KEYS[i], old[i]);
            }
        }
    }

    /**
     * The data of a label of the box, with the descriptor where it has one, turned upright (or to
     * the descriptor's angle) where its orientation is reset.
     */
    private LabelLayoutDataModel translate(Transform box, PlacementDescriptorModel descriptor, boolean reset) {
        // Made with the size, then given the whole box, so the label keeps its own place and turn.
        LabelLayoutDataModel data = new LabelLayoutDataModel(box.width(), box.height());
        data.setBounds(box);
        if (descriptor != null) {
            data.setPreferredPlacementDescriptor(descriptor);
        }
        if (reset) {
            // Runs after the descriptor is set, so the reset sees it.
            orientation.preProcessLabel(null, data, DirectionModel.RIGHT);
        }
        return data;
    }

    /**
     * The data's box, turned over where upside down when auto flipping, and moved from the origin
     * to the owner's new one where that is given.
     */
    private Transform boxOf(LabelLayoutDataModel data, PointD origin, PointD moved) {
        if (autoFlipping) {
            // Done before the box is read, so the move below applies to the flipped box.
            orientation.postProcessLabel(null, data);
        }
        Transform box = data.getBounds();
        // For example, a node centre moving from (10, 10) to (40, 20) moves the box by (30, 10).
        return moved == null ? box : box.translated(moved.x - origin.x, moved.y - origin.y);
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        autoFlipping = enabled;
    }

    public boolean isResettingNodeLabelOrientation() {
        return resettingNodeLabelOrientation;
    }

    public void setResettingNodeLabelOrientation(boolean resetting) {
        resettingNodeLabelOrientation = resetting;
    }

    public boolean isResettingEdgeLabelOrientation() {
        return resettingEdgeLabelOrientation;
    }

    public void setResettingEdgeLabelOrientation(boolean resetting) {
        resettingEdgeLabelOrientation = resetting;
    }

    public boolean isWriteBackNodeLabelsEnabled() {
        return writeBackNodeLabels;
    }

    public void setWriteBackNodeLabelsEnabled(boolean enabled) {
        writeBackNodeLabels = enabled;
    }

    public boolean isWriteBackRelativeNodeLabelLocationEnabled() {
        return writeBackRelativeNodeLabelLocation;
    }

    public void setWriteBackRelativeNodeLabelLocationEnabled(boolean enabled) {
        writeBackRelativeNodeLabelLocation = enabled;
    }

    public boolean isWriteBackEdgeLabelsEnabled() {
        return writeBackEdgeLabels;
    }

    public void setWriteBackEdgeLabelsEnabled(boolean enabled) {
        writeBackEdgeLabels = enabled;
    }

    public boolean isWriteBackRelativeEdgeLabelLocationEnabled() {
        return writeBackRelativeEdgeLabelLocation;
    }

    public void setWriteBackRelativeEdgeLabelLocationEnabled(boolean enabled) {
        writeBackRelativeEdgeLabelLocation = enabled;
    }

    public boolean isTranslateNodeLabelsEnabled() {
        return translateNodeLabels;
    }

    public void setTranslateNodeLabelsEnabled(boolean enabled) {
        translateNodeLabels = enabled;
    }

    public boolean isTranslateEdgeLabelsEnabled() {
        return translateEdgeLabels;
    }

    public void setTranslateEdgeLabelsEnabled(boolean enabled) {
        translateEdgeLabels = enabled;
    }
}
