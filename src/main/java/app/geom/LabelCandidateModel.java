package app.geom;

/**
 * A place that a label may take: its box, the model parameter that gives it, the label it is for,
 * whether it lies inside its node, the penalties for what it overlaps and a profit a caller may
 * give it. Propagating it sets the label's parameter to it.
 */
public class LabelCandidateModel {

    private final Transform box;

    private final Object parameter;

    private final Object owner;

    private final boolean internal;

    private double customProfit;

    private double nodeOverlapPenalty;

    private double edgeOverlapPenalty;

    private boolean propagated;

    /**
     * Box, parameter, owner and the inside flag are fixed; only the profit, the penalties and the
     * propagated mark change later.
     */
    public LabelCandidateModel(Transform box, Object parameter, Object owner, boolean internal) {
        this.box = box;
        this.parameter = parameter;
        this.owner = owner;
        this.internal = internal;
    }

    public double getCustomProfit() {
        return customProfit;
    }

    public void setCustomProfit(double profit) {
        customProfit = profit;
    }

    public Object getModelParameter() {
        return parameter;
    }

    /**
     * Returns the same object as getModelParameter.
     */
    public Object getParameter() {
        return parameter;
    }

    public PointD getLocation() {
        // The upper left corner of the bounds, which for a turned box is not the anchor.
        return new PointD(getX(), getY());
    }

    public YDimensionModel getSize() {
        // Uses the box's own width and height, not those of its bounds, so a turned label keeps
        // its size.
        return new YDimensionModel(box.width(), box.height());
    }

    public double getX() {
        return box.getBounds().getX();
    }

    public double getY() {
        return box.getBounds().getY();
    }

    public double getWidth() {
        return box.width();
    }

    public double getHeight() {
        return box.height();
    }

    public Rect getBoundingBox() {
        return box.getBounds();
    }

    public Transform getBox() {
        return box;
    }

    /**
     * The label layout the candidate is for.
     */
    public Object getOwner() {
        return owner;
    }

    public boolean isInternal() {
        return internal;
    }

    /**
     * Gives the label this candidate's place.
     */
    public void propagate() {
        // Each owner type has its own setter. An owner of none of these types is left unchanged,
        // yet the candidate is still marked as propagated.
        if (owner instanceof LabelLayoutModel) {
            ((LabelLayoutModel) owner).setModelParameter(parameter);
        } else if (owner instanceof NodeLabelLayoutModel) {
            ((NodeLabelLayoutModel) owner).setModelValue(parameter);
        } else if (owner instanceof EdgeLabelLayoutModel) {
            ((EdgeLabelLayoutModel) owner).setParameter(parameter);
        }
        propagated = true;
    }

    public boolean isPropagated() {
        return propagated;
    }

    public void setNodeOverlapPenalty(double penalty) {
        nodeOverlapPenalty = penalty;
    }

    public void setEdgeOverlapPenalty(double penalty) {
        edgeOverlapPenalty = penalty;
    }

    public double getNodeOverlapPenalty() {
        return nodeOverlapPenalty;
    }

    public double getEdgeOverlapPenalty() {
        return edgeOverlapPenalty;
    }

    public double getOverlapPenalty() {
        // The sum that LabelRankingModel takes off the custom profit.
        return nodeOverlapPenalty + edgeOverlapPenalty;
    }

    public String toString() {
        return "candidate " + getBoundingBox().getX() + ", " + getBoundingBox().getY() + " for " + parameter;
    }
}
