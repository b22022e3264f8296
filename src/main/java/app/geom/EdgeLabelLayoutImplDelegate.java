package app.geom;

/**
 * An edge label layout whose box is set directly, with the label model of the label and where the
 * label would rather lie, set as a descriptor or as the placement and side bits of Flags.
 */
public class EdgeLabelLayoutImplDelegate extends LabelLayoutImplModel implements EdgeLabelLayoutModel {

    private EdgeLabelModel labelModel;

    /**
     * The default descriptor spares callers a null check until a null descriptor is set.
     */
    private PlacementDescriptorModel preferredPlacement = new PlacementDescriptorModel();

    public EdgeLabelModel getLabelModel() {
        return labelModel;
    }

    public void setEdgeLabelModel(EdgeLabelModel labelModel) {
        this.labelModel = labelModel;
    }

    public Transform getAbsoluteBox() {
        // The oriented box is already in graph coordinates.
        return getOrientedBox();
    }

    public Object getParameter() {
        return getModelParameter();
    }

    public void setParameter(Object parameter) {
        setModelParameter(parameter);
    }

    public PlacementDescriptorModel getPreferredPlacementDescriptor() {
        return preferredPlacement;
    }

    public void setPreferredPlacementDescriptor(PlacementDescriptorModel descriptor) {
        preferredPlacement = descriptor;
    }

    public byte getPreferredPlacement() {
        // The placement bits and side bits of the descriptor are merged into one Flags byte.
        return (byte) (preferredPlacement.getPlacement() | preferredPlacement.getSide());
    }

    public void setPreferredPlacement(byte placement) {
        preferredPlacement = preferredPlacement.withPlacement(placement);
    }
}
