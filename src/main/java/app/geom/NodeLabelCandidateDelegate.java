package app.geom;

/**
 * A candidate of a node label.
 */
public class NodeLabelCandidateDelegate extends LabelCandidateModel {

    public NodeLabelCandidateDelegate(Transform box, Object parameter, Object owner, boolean internal) {
        // All state lives in LabelCandidateModel; this type only marks the candidate as a node
        // label's.
        super(box, parameter, owner, internal);
    }
}
