package app.layout.hierarchic;

import app.geom.LayoutGraphModel;
import layout.hierarchic.sequencing.ItemProvider;
import layout.hierarchic.sequencing.Layers;

/**
 * Changes the port constraints of a layered layout once its layers are ordered, before the ports
 * are assigned; the layered layouter has none unless one is set.
 */
public interface PortConstraintOptimizer {

    /**
     * Called after the sequence constraints are applied and positions refreshed, right before the
     * ports are assigned.
     */
    void optimizeAfterSequencing(LayoutGraphModel graph, Layers layers, ItemProvider items);
}
