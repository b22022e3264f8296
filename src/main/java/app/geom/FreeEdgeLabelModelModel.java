package app.geom;

import app.treemap.LinkedMap;

/**
 * Lets an edge label lie anywhere, turned by any angle, at an offset from the source end of its
 * route (FreeEdgeLabelParameter); its one candidate is where the label lies.
 */
public class FreeEdgeLabelModelModel implements EdgeLabelModel {

    public Object getDefaultParameter() {
        // Centred on the source end of the route, upright.
        return new FreeEdgeLabelParameter(0, 0, 0);
    }

    public Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter) {
        return getLabelPlacement(new YDimensionModel(box.width(), box.height()), route, source, target, parameter);
    }

    public Transform getLabelPlacement(YDimensionModel size, Path route, Bounds source, Bounds target, Object parameter) {
        FreeEdgeLabelParameter p = (FreeEdgeLabelParameter) parameter;
        // The offset is measured from the source end in graph coordinates.
        PointD start = DiscreteEdgeLabelModelModel.pointsOf(route, source, target)[0];
        // Angle 0 is upright. Angles turn clockwise in y-down coordinates.
        double upX = Math.sin(p.getAngle());
        double upY = -Math.cos(p.getAngle());
        double w = size.getWidth();
        double h = size.getHeight();
        // from the center half the width against the right vector (-upY, upX) and half the height down
        double x = start.x + p.getPoint().x + upY * w / 2 - upX * h / 2;
        double y = start.y + p.getPoint().y - upX * w / 2 - upY * h / 2;
        return new Transform(x, y, w, h, upX, upY);
    }

    public LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path route, Bounds source, Bounds target) {
        Transform box = label.getAbsoluteBox();
        LinkedMap candidates = new LinkedMap();
        // The only candidate is the label's current box, and it is never internal.
        candidates.add(new EdgeLabelCandidateDelegate(box, createModelParameter(box, route, source, target), label, false));
        return candidates;
    }

    public Object createModelParameter(Transform box, Path route, Bounds source, Bounds target) {
        PointD start = DiscreteEdgeLabelModelModel.pointsOf(route, source, target)[0];
        // The centre of the box: from the anchor, half the width along the right vector and half
        // the height up.
        double cx = box.anchorX() - box.upY() * box.width() / 2 + box.upX() * box.height() / 2;
        double cy = box.anchorY() + box.upX() * box.width() / 2 + box.upY() * box.height() / 2;
        // atan2(upX, -upY) inverts (sin a, -cos a). For example, up (1, 0) gives a quarter turn,
        // so the result round-trips through getLabelPlacement.
        return new FreeEdgeLabelParameter(cx - start.x, cy - start.y, Math.atan2(box.upX(), -box.upY()));
    }
}
