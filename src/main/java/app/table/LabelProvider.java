/*
 * Supplies a YDimensionModel layout and bounds for a given ShapeNode.
 */
package app.table;

import app.geom.YDimensionModel;

public interface LabelProvider{

	public YDimensionModel getLabelLayout(ShapeNode node);

	public YDimensionModel getLabelBounds(ShapeNode node);
	}
