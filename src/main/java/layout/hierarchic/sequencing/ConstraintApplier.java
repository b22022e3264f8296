/*
 * A single-method callback type: implementations receive the graph, a LayerConstraintProvider and
 * two Layers instances in one apply call.
 */
package layout.hierarchic.sequencing;

import app.geom.LayoutGraphModel;

public interface ConstraintApplier {
   void apply(LayoutGraphModel graph, LayerConstraintProvider provider, Layers layers, Layers otherLayers);
}
