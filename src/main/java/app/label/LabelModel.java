package app.label;

import app.geom.Transform;
import app.geom.YDimensionModel;
import app.table.ShapeNode;

/**
 * Places a node label: a model value says where, and the model turns it into the label's box on a
 * node, or finds the value that comes closest to a given box.
 */
public interface LabelModel {

    /**
     * The value to use when none is given; it may be null, as in NodeAnchoredModel.
     */
    Object defaultValue();

    /**
     * The value that puts a label nearest to the given absolute box.
     */
    Object valueFor(Transform box, ShapeNode node);

    /**
     * The absolute box of a label of the given size, placed by the value.
     */
    Transform boundsFor(YDimensionModel size, ShapeNode node, Object value);
}
