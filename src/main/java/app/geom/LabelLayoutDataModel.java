package app.geom;

/**
 * What a layouter knows of a label: its box, which may be turned, and where it would rather lie.
 * Its location is the upper left corner of the box's bounds.
 */
public class LabelLayoutDataModel {

    private Transform bounds;

    private PlacementDescriptorModel preferredPlacement = new PlacementDescriptorModel();

    /**
     * An unturned box of the size at the origin.
     */
    public LabelLayoutDataModel(double width, double height) {
        // The anchor at (0, height) is the lower left corner and the up vector (0, -1) points up,
        // so the bounds' corner is the origin.
        bounds = new Transform(0, height, width, height, 0, -1);
    }

    public Transform getBounds() {
        return bounds;
    }

    public void setBounds(Transform bounds) {
        this.bounds = bounds;
    }

    /**
     * Keeps the anchor and the turn of the box.
     */
    public void setSize(double width, double height) {
        // The new size grows from the anchor, so for an unturned box the top edge moves.
        bounds = new Transform(bounds.anchorX(), bounds.anchorY(), width, height, bounds.upX(), bounds.upY());
    }

    public double getWidth() {
        return bounds.width();
    }

    public double getHeight() {
        return bounds.height();
    }

    public void setLocation(double x, double y) {
        Rect r = bounds.getBounds();
        // Moves the whole box so that its bounds' corner lands on the point, whatever the turn.
        bounds = bounds.translated(x - r.getX(), y - r.getY());
    }

    public double getX() {
        return bounds.getBounds().getX();
    }

    public double getY() {
        return bounds.getBounds().getY();
    }

    /**
     * The placement and side of the descriptor, as Flags' bits.
     */
    public byte getPreferredPlacement() {
        // The two values are or-ed together, so placement and side must use different bits.
        return (byte) (preferredPlacement.getPlacement() | preferredPlacement.getSide());
    }

    public void setPreferredPlacement(byte placement) {
        preferredPlacement = preferredPlacement.withPlacement(placement);
    }

    public PlacementDescriptorModel getPreferredPlacementDescriptor() {
        return preferredPlacement;
    }

    public void setPreferredPlacementDescriptor(PlacementDescriptorModel descriptor) {
        preferredPlacement = descriptor;
    }

    public String toString() {
        return "label " + getX() + ", " + getY() + " " + getWidth() + " x " + getHeight();
    }
}
