package app.table;

import app.geom.Bounds;
import app.geom.DiscreteEdgeLabelModelModel;
import app.geom.EdgeLabelCandidateDelegate;
import app.geom.EdgeLabelLayoutModel;
import app.geom.EdgeLabelModel;
import app.geom.Path;
import app.geom.PointD;
import app.geom.Rect;
import app.geom.RotatedSliderEdgeLabelModel;
import app.geom.RotatedSliderEdgeLabelModelParameter;
import app.geom.Transform;
import app.treemap.LinkedMap;

/**
 * Places an edge label anywhere along its edge by a {@link SmartEdgeLabelModelParameter}; with auto
 * rotation the label is turned along its segment, with auto flipping a label that would stand
 * upside down is turned over. New parameters take the model's default angle and distance.
 */
public class SmartEdgeLabelModel implements EdgeLabelModel {
    private double defaultAngle;

    private double defaultDistance = 10;

    private boolean autoRotationEnabled;

    private boolean autoFlippingEnabled = true;

    public double getDefaultAngle() {
        return defaultAngle;
    }

    public void setDefaultAngle(double defaultAngle) {
        this.defaultAngle = defaultAngle;
    }

    public double getDefaultDistance() {
        return defaultDistance;
    }

    public void setDefaultDistance(double defaultDistance) {
        this.defaultDistance = defaultDistance;
    }

    public boolean isAutoRotationEnabled() {
        return autoRotationEnabled;
    }

    public void setAutoRotationEnabled(boolean autoRotationEnabled) {
        this.autoRotationEnabled = autoRotationEnabled;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlippingEnabled;
    }

    public void setAutoFlippingEnabled(boolean autoFlippingEnabled) {
        this.autoFlippingEnabled = autoFlippingEnabled;
    }

    /**
     * The middle of the first segment, on the line.
     */
    public Object getDefaultParameter() {
        return new SmartEdgeLabelModelParameter(0, 0.5, defaultDistance, false, SmartEdgeLabelModelParameter.CENTER, defaultAngle);
    }

    public Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter) {
        // Any other parameter falls back to the default, so a parameter of another kind still gets
        // a placement rather than a cast failure.
        SmartEdgeLabelModelParameter p = parameter instanceof SmartEdgeLabelModelParameter
            ? (SmartEdgeLabelModelParameter) parameter : (SmartEdgeLabelModelParameter) getDefaultParameter();
        // RIGHT offsets the label by +distance and LEFT by -distance, while CENTER keeps it on the
        // line. A distance of 10 gives 10, -10 or 0.
        double offset = p.getPosition() == SmartEdgeLabelModelParameter.RIGHT ? p.getDistance()
            : p.getPosition() == SmartEdgeLabelModelParameter.LEFT ? -p.getDistance() : 0;
        return RotatedSliderEdgeLabelModel.place(DiscreteEdgeLabelModelModel.pointsOf(route, source, target), p.getSegment(),
            p.getRatio(), box.width(), box.height(), offset, false, p.getDistanceToCenter(), p.getAngle(),
            autoRotationEnabled, autoFlippingEnabled);
    }

    /**
     * Candidates at the ends and the middle of each segment, on the line and on either side.
     */
    public LinkedMap getLabelCandidates(EdgeLabelLayoutModel label, Path route, Bounds source, Bounds target) {
        LinkedMap candidates = new LinkedMap();
        Transform box = label.getAbsoluteBox();
        // Segment indices run from 0 through pointCount. Three ratios (0, 0.5, 1) times three
        // positions give 9 candidates per index, so a pointCount of 2 gives 27.
        for (int segment = 0; segment <= route.pointCount(); segment++) {
            for (int ratio = 0; ratio <= 2; ratio++) {
                for (byte position = 0; position <= 2; position++) {
                    Object p = new SmartEdgeLabelModelParameter(segment, ratio / 2.0, defaultDistance, false, position, defaultAngle);
                    // The last argument is true only for the on-line CENTER position.
                    candidates.add(new EdgeLabelCandidateDelegate(getLabelPlacement(box, route, source, target, p), p, label,
                        position == SmartEdgeLabelModelParameter.CENTER));
                }
            }
        }
        return candidates;
    }

    /**
     * The parameter that puts the box's center where it is: at the nearest point of the route, at
     * the center's distance from it, on its side.
     */
    public Object createModelParameter(Transform box, Path route, Bounds source, Bounds target) {
        PointD[] points = DiscreteEdgeLabelModelModel.pointsOf(route, source, target);
        Rect r = box.getBounds();
        double x = r.getX() + r.getWidth() / 2;
        double y = r.getY() + r.getHeight() / 2;
        RotatedSliderEdgeLabelModelParameter at = (RotatedSliderEdgeLabelModelParameter)
            new RotatedSliderEdgeLabelModel(RotatedSliderEdgeLabelModel.SIDE_SLIDER).createModelParameter(box, route, source, target);
        PointD a = points[at.getSegment()];
        PointD b = points[at.getSegment() + 1];
        // d is the distance from the box center to the route point at ratio along the segment. For
        // example, points (0,0) and (10,0) with ratio 0.5 and center (5,3) give d = 3.
        double d = Math.hypot(a.x + at.getRatio() * (b.x - a.x) - x, a.y + at.getRatio() * (b.y - a.y) - y);
        // A center exactly on the line is CENTER; otherwise the slider's sign picks the side.
        byte position = d == 0 ? SmartEdgeLabelModelParameter.CENTER
            : at.isInvertingSign() ? SmartEdgeLabelModelParameter.RIGHT : SmartEdgeLabelModelParameter.LEFT;
        // The true flag marks d as measured to the box center, which is how it was computed.
        return new SmartEdgeLabelModelParameter(at.getSegment(), at.getRatio(), d, true, position, defaultAngle);
    }
}
