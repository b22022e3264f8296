package app.geom;

/**
 * A candidate of an edge label.
 */
public class EdgeLabelCandidateDelegate extends LabelCandidateModel {

    /**
     * The discrete edge model sets internal for places on the line. The free model never does.
     */
    public EdgeLabelCandidateDelegate(Transform box, Object parameter, Object owner, boolean internal) {
        super(box, parameter, owner, internal);
    }
}
