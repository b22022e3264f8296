package app.geom.orthogonal.labeling;

/**
 * Data provider keys of the orthogonal layouter's labelling.
 */
public interface LabelKeys {
    /** Marks the nodes whose edges carry labels that the layouter places itself. */
    Object EDGE_LABEL_DPKEY = "LabelKeys.EDGE_LABEL_DPKEY";
}
