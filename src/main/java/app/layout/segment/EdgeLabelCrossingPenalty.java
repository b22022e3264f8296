/*
 * Adds one uniform penalty for entering a cell that edge labels overlap. prepare reads the
 * crossing penalty weight from the edge's penalty settings and switches the function off when that
 * weight is not positive. fillCosts sums each label's cost factor times the weight, reading the
 * factors from the cell's LABEL_COST_FACTORS attribute, and writes the sum into every slot of the
 * first cost array.
 */
package app.layout.segment;

import app.table.ConstantTable2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Penalizes paths that cross edge labels, weighted by the cost factors stored
 * in the cell.
 */
class EdgeLabelCrossingPenalty
    extends PenaltyFunction
{
  private double weight;
  private boolean enabled;
  private static final long KEY = ConstantTable2.merge(-4435940185839425069L, 2358166754143465685L, null).advance(128857084982982L);

  protected void prepare(EdgeInfo edInfo)
  {
    super.prepare(edInfo);
    weight = getEdgeInfo().getDescriptor().getPenaltySettings().getCrossPenalty();
    enabled = weight > 0d;
  }

  void fillCosts(PathItem startItem, Cell currentMapper,
           CellSegment[] baseUsedPaths, CellEntry[] leafedItems,
           double[] arrayList2, double[] arrayList3)
  {
    final long KEY2 = KEY ^ 0x1afb343af3d9L;
    final double penalty = getCrossingPenalty(currentMapper);
    logCosts("punish edge label crossing", penalty, false);
    if (penalty > 0)
    {
      // A zero sum leaves the array as it was, so values already in it are kept.
      Arrays.fill(arrayList2, penalty);
    }
  }

  private double getCrossingPenalty(final Cell mapper)
  {
    final boolean flag = EdgeRouter.flag;
    if (!enabled)
    {
      return 0.0d;
    }
    double sum = 0d;
    // LabelCrossingCandidates.annotate sets this list only for cells that some label area covers,
    // so cells without labels cost nothing.
    final List costFactors = (List) mapper.getAttribute(CellKeys.LABEL_COST_FACTORS);
    if (costFactors != null && costFactors.size() != 0)
    {
      for (final Iterator j = costFactors.iterator(); j.hasNext();)
      {
        final Double costFactor = (Double) j.next();
        // Example: factors 1.0 and 0.5 with weight 10 give 15.
        sum += costFactor.doubleValue() * weight;
        if (flag)
        {
          break;
        }
      }
      return sum;
    }
    else
    {
      return 0.0d;
    }
  }
}
