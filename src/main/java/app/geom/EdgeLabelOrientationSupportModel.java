package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.Handle;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns edge labels for a layouter that knows left and right only in the direction of an edge.
 * The labels are the LabelLayoutData of each edge under LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY. A
 * descriptor whose left and right are absolute is ambiguous to such a layouter: it is replaced by
 * one whose sides are those of an edge that points north, and put back afterwards. Before the
 * layout a label is turned by its descriptor's angle, and by the direction of its edge where the
 * angle is relative to it; afterwards a label upside down is turned over.
 */
public class EdgeLabelOrientationSupportModel {

    /**
     * Maps label data to its original descriptor. Filled by replace and emptied by reset, so the
     * two calls must come in pairs.
     */
    private final Map replaced = new HashMap();

    public void replaceAmbiguousLabelDescriptors(Graph2 graph) {
        Handle labels = graph.entryFor(LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY);
        for (EdgeIterator edges = graph.edges(); labels != null && edges.hasNode(); edges.advance()) {
            Object[] data = (Object[]) labels.get(edges.getNode());
            for (int i = 0; data != null && i < data.length; i++) {
                PlacementDescriptorModel descriptor = data[i] instanceof LabelLayoutDataModel
                    ? ((LabelLayoutDataModel) data[i]).getPreferredPlacementDescriptor() : null;
                // Data without a descriptor counts as relative and is left alone.
                byte reference = descriptor != null ? descriptor.getSideReference() : PlacementDescriptorModel.SIDE_RELATIVE_TO_EDGE_FLOW;
                if (reference != PlacementDescriptorModel.SIDE_RELATIVE_TO_EDGE_FLOW) {
                    PlacementDescriptorModel relative = new PlacementDescriptorModel(descriptor);
                    relative.setSideReference(PlacementDescriptorModel.SIDE_RELATIVE_TO_EDGE_FLOW);
                    int leftOrRight = descriptor.getSide() & (Flags.BIT_4 | Flags.BIT_5);
                    // Left and right are swapped only with RIGHT_IN_NORTH and only when exactly
                    // one side bit is set. The XOR turns BIT_4 alone into BIT_5 alone.
                    if (reference == PlacementDescriptorModel.SIDE_ABSOLUTE_RIGHT_IN_NORTH
                        && (leftOrRight == Flags.BIT_4 || leftOrRight == Flags.BIT_5)) {
                        relative.setSide((byte) (descriptor.getSide() ^ (Flags.BIT_4 | Flags.BIT_5)));
                    }
                    // The original descriptor is kept unchanged; only its copy is changed.
                    replaced.put(data[i], descriptor);
                    ((LabelLayoutDataModel) data[i]).setPreferredPlacementDescriptor(relative);
                }
            }
        }
    }

    public void resetAmbiguousLabelDescriptors(Graph2 graph) {
        Handle labels = graph.entryFor(LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY);
        for (EdgeIterator edges = graph.edges(); labels != null && edges.hasNode(); edges.advance()) {
            Object[] data = (Object[]) labels.get(edges.getNode());
            for (int i = 0; data != null && i < data.length; i++) {
                // Removing the entry means a second reset restores nothing and the map does not
                // keep the label data.
                PlacementDescriptorModel descriptor = (PlacementDescriptorModel) replaced.remove(data[i]);
                if (descriptor != null) {
                    ((LabelLayoutDataModel) data[i]).setPreferredPlacementDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * Turns the label about its center to the descriptor's angle, clockwise, added to the angle of
     * the direction (RIGHT 0, DOWN a quarter turn, ...) where the angle is relative to the edge.
     */
    public void preProcessLabel(Graph2 graph, LabelLayoutDataModel label, DirectionModel direction) {
        PlacementDescriptorModel descriptor = label.getPreferredPlacementDescriptor();
        double angle = descriptor.getAngle();
        if (descriptor.getAngleReference() == PlacementDescriptorModel.ANGLE_RELATIVE_TO_EDGE_FLOW) {
            // direction - 1 makes RIGHT 0, DOWN a quarter turn, LEFT a half turn and UP minus a
            // quarter turn.
            angle += (direction.getDirection() - 1) * Math.PI / 2;
        }
        // The up vector (sin a, -cos a) is (0, -1) at angle 0, which is upright in y-down
        // coordinates, and (1, 0) at a quarter turn.
        label.setBounds(turned(label.getBounds(), Math.sin(angle), -Math.cos(angle)));
    }

    /**
     * Turns a label whose upper side faces down over, about its center.
     */
    public void postProcessLabel(Graph2 graph, LabelLayoutDataModel label) {
        Transform box = label.getBounds();
        // upY > 0 means the label's top faces down. The small threshold leaves labels turned
        // sideways (upY about 0) as they are.
        if (box.upY() > 1e-9) {
            // Reversing the up vector turns the box half a turn.
            label.setBounds(turned(box, -box.upX(), -box.upY()));
        }
    }

    private static Transform turned(Transform box, double upX, double upY) {
        double w = box.width();
        double h = box.height();
        // the center, from the anchor half the width along the right vector and half the height up
        double cx = box.anchorX() - box.upY() * w / 2 + box.upX() * h / 2;
        double cy = box.anchorY() + box.upX() * w / 2 + box.upY() * h / 2;
        // The centre is kept and the anchor is recomputed from the new vectors.
        return new Transform(cx + upY * w / 2 - upX * h / 2, cy - upX * w / 2 - upY * h / 2, w, h, upX, upY);
    }
}
