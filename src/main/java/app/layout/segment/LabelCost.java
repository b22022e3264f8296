package app.layout.segment;

import app.geom.EdgeLabelLayoutModel;

/**
 * The cost of a cost area laid over an edge label: the label and its cost factor.
 */
class LabelCost
{
  private final EdgeLabelLayoutModel label;
  private final double factor;

  /**
   * The third argument is accepted only to pick this constructor.
   */
  LabelCost(EdgeLabelLayoutModel label, double factor, Object access)
  {
    this.label = label;
    this.factor = factor;
  }

  static EdgeLabelLayoutModel getLabel(LabelCost cost)
  {
    return cost.label;
  }

  static double getFactor(LabelCost cost)
  {
    return cost.factor;
  }
}
