package layout.hierarchic.sequencing;

import app.geom.LayoutGraphModel;

/**
 * Tells the node placer how far apart two neighbours of a layer may lie.
 */
public interface SpacingProvider {

    /**
     * Takes the same graph model, layers and constraint provider as reset and getSlack.
     */
    void computeSlacks(LayoutGraphModel graphModel, Layers layers, LayerConstraintProvider lcp);

    void reset(LayoutGraphModel graphModel, Layers layers, LayerConstraintProvider lcp);

    /**
     * The distance that g1 and its right neighbour g2 want between their centres, or a negative
     * value when they want no particular one.
     */
    double getSlack(LayoutGraphModel graphModel, RowItem current, LayerConstraintProvider lcp, app.treemap.GraphNode g1, app.treemap.GraphNode g2);
}
