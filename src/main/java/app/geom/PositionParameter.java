package app.geom;

/**
 * A place of a {@link RotationParameter} model, one of its position bits.
 */
public class PositionParameter {
    /**
     * A single position bit, such as 1 for SHEAD or 128 for CENTER.
     */
    private final int position;

    public PositionParameter(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
