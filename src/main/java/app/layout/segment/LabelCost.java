package app.layout.segment;

import app.geom.EdgeLabelLayoutModel;

/**
 * The cost of crossing an edge label: the label and its cost factor.
 */
class LabelCost
{
  private final EdgeLabelLayoutModel label;
  private final double factor;

  /**
   * Holds the fields. The overload with the marker only delegates here, and the static accessors
   * read them.
   */
  private LabelCost(EdgeLabelLayoutModel label, double factor)
  {
    this.label = label;
    this.factor = factor;
  }

  /**
   * The marker argument is accepted only to pick this constructor.
   */
  LabelCost(EdgeLabelLayoutModel label, double factor, EmptyMarker marker)
  {
    this(label, factor);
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
