package app.table;

import app.geom.Transform;
import app.geom.YDimensionModel;
import app.label.LabelModel;

/**
 * Places a node label anywhere relative to its node by a {@link SmartNodeLabelModelParameter}.
 * The model keeps a distance that the files it is read from and written to carry along.
 */
public class SmartNodeLabelModel implements LabelModel {
    private final double distance;

    public SmartNodeLabelModel(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The label centered on the node, upright.
     */
    public Object defaultValue() {
        // All ratios and offsets are zero, and the up vector is (0, -1), the same vector boundsFor
        // uses when it is given a zero vector.
        return new SmartNodeLabelModelParameter(0, 0, 0, 0, 0, 0, 0, -1);
    }

    /**
     * The parameter that puts the label's center where the box's center is, turned as the box.
     */
    public Object valueFor(Transform box, ShapeNode node) {
        // Only the offset carries the position and both ratios stay zero, so boundsFor puts the
        // label's center at the node's center plus this offset.
        double[] c = center(box.anchorX(), box.anchorY(), box.width(), box.height(), box.upX(), box.upY());
        return new SmartNodeLabelModelParameter(0, 0, 0, 0, c[0] - node.getCenterX(), c[1] - node.getCenterY(),
            box.upX(), box.upY());
    }

    public Transform boundsFor(YDimensionModel size, ShapeNode node, Object value) {
        SmartNodeLabelModelParameter p = value instanceof SmartNodeLabelModelParameter
            ? (SmartNodeLabelModelParameter) value : (SmartNodeLabelModelParameter) defaultValue();
        double w = size.getWidth();
        double h = size.getHeight();
        // A zero up vector counts as (0, -1); any other is scaled to length 1.
        double len = Math.hypot(p.getUpX(), p.getUpY());
        double ux = len > 0 ? p.getUpX() / len : 0;
        double uy = len > 0 ? p.getUpY() / len : -1;
        // the label's right points along the up vector turned a quarter clockwise
        double rx = -uy;
        double ry = ux;
        double px = node.getCenterX() + p.getNodeRatioX() * node.getWidth() + p.getOffsetX();
        double py = node.getCenterY() + p.getNodeRatioY() * node.getHeight() + p.getOffsetY();
        // The point at the label ratios lands on (px, py). For example, with up (0, -1) and label
        // ratio x 0.5, a label 40 wide gets its center 20 left of that point, so its right side
        // lies on it.
        double cx = px - rx * p.getLabelRatioX() * w + ux * p.getLabelRatioY() * h;
        double cy = py - ry * p.getLabelRatioX() * w + uy * p.getLabelRatioY() * h;
        // the anchor is the lower left corner
        return new Transform(cx - rx * w / 2 - ux * h / 2, cy - ry * w / 2 - uy * h / 2, w, h, ux, uy);
    }

    /**
     * This undoes the anchor step of boundsFor: from the lower left corner, half the width along
     * the right vector (-uy, ux) and half the height along up.
     */
    private static double[] center(double ax, double ay, double w, double h, double ux, double uy) {
        return new double[] {ax - uy * w / 2 + ux * h / 2, ay + ux * w / 2 + uy * h / 2};
    }
}
