package app.geom;

/**
 * The rotated discrete edge label model: the places of the discrete model, named by their own
 * position bits (SHEAD 1, HEAD 2, THEAD 4, STAIL 8, TAIL 16, TTAIL 32, SCENTER 64, CENTER 128,
 * TCENTER 256), the label turned by the angle, and, with auto rotation, along the edge's first or
 * last segment or the segment in the middle; with auto flipping a label that would stand upside
 * down is turned over. A parameter is a {@link PositionParameter}.
 */
public class RotationParameter extends DiscreteEdgeLabelModelModel {

    /** Of each position bit, from the lowest, the place of the discrete model. */
    private static final int[] PLACES = {SHEAD, HEAD, THEAD, STAIL, TAIL, TTAIL, SCENTR, CENTER, TCENTR};

    private final int positionMask;

    private double angle;

    private boolean autoRotationEnabled;

    private boolean autoFlippingEnabled;

    private boolean positionRelativeToSegment;

    /**
     * The super class gets the places, while positionMask keeps the caller's own position bits.
     */
    public RotationParameter(int candidateMask) {
        super(toPlaces(candidateMask));
        this.positionMask = candidateMask;
    }

    /**
     * Position bit i maps to PLACES[i], so 1 | 128 gives SHEAD | CENTER. Bits from 9 up map to no
     * place and are dropped.
     */
    private static int toPlaces(int positions) {
        int places = 0;
        for (int i = 0; i < PLACES.length; i++) {
            if ((positions & (1 << i)) != 0) {
                places |= PLACES[i];
            }
        }
        return places;
    }

    /**
     * The position bits that candidates are made for.
     */
    public int getPositionMask() {
        return positionMask;
    }

    /**
     * The angle in radians, clockwise.
     */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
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

    public boolean isPositionRelativeToSegment() {
        return positionRelativeToSegment;
    }

    public void setPositionRelativeToSegment(boolean positionRelativeToSegment) {
        this.positionRelativeToSegment = positionRelativeToSegment;
    }

    public Object getDefaultParameter() {
        // The lowest position bit in the mask. A mask of 0 gives position 0, which names no place.
        return new PositionParameter(Integer.lowestOneBit(positionMask));
    }

    /**
     * The place of the discrete model for the position, its box turned about its center.
     */
    public Transform getLabelPlacement(Transform box, Path route, Bounds source, Bounds target, Object parameter) {
        // Any parameter other than a PositionParameter is passed on as it is, and it must be an
        // Integer place mask or the cast below fails.
        Object place = parameter instanceof PositionParameter
            ? Integer.valueOf(toPlaces(((PositionParameter) parameter).getPosition())) : parameter;
        Rect r = super.getLabelPlacement(box, route, source, target, place).getBounds();
        PointD[] points = pointsOf(route, source, target);
        // The index of the lowest place bit picks the segment: 0, 3 and 4 take the middle one, 1,
        // 5 and 6 the first, and the rest the last. With 4 points, these are segments 1, 0 and 2.
        int p = Integer.numberOfTrailingZeros(((Integer) place).intValue());
        int segment = p == 0 || p == 3 || p == 4 ? (points.length - 2) / 2 : (p == 1 || p == 5 || p == 6) ? 0 : points.length - 2;
        PointD a = points[segment];
        PointD b = points[segment + 1];
        // Turns the box alone, on a route of one segment from the origin along the chosen
        // direction. With offset 0, measured to the center, the box is centered on the origin, and
        // it is then moved onto the center of the discrete place.
        Transform turned = RotatedSliderEdgeLabelModel.place(new PointD[] {PointD.ORIGIN, new PointD(b.x - a.x, b.y - a.y)}, 0, 0,
            box.width(), box.height(), 0, false, true, angle, autoRotationEnabled, autoFlippingEnabled);
        return turned.translated(r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2);
    }

    /**
     * The position whose place lies nearest to the box.
     */
    public Object createModelParameter(Transform box, Path route, Bounds source, Bounds target) {
        // The super class answers with a place mask. Its lowest bit is looked up in PLACES, and a
        // place without a position falls back to the default.
        int place = Integer.numberOfTrailingZeros(((Integer) super.createModelParameter(box, route, source, target)).intValue());
        for (int i = 0; i < PLACES.length; i++) {
            if (PLACES[i] == 1 << place) {
                return new PositionParameter(1 << i);
            }
        }
        return getDefaultParameter();
    }
}
