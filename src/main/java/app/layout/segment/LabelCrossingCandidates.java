/*
 * Turns edge labels into cost areas for routing and marks cells with the labels that cover them.
 * When edge labels are considered, initialize walks each edge that the router does not exclude. It
 * takes each label's placement, enlarged by MARGIN on every side, and registers it in the
 * ClassFlags together with a LabelCost holding the label and its cost factor. annotate then
 * collects the LabelCost areas of a cell and stores their labels and factors as the cell's LABELS
 * and LABEL_COST_FACTORS attributes, which EdgeLabelCrossingPenalty reads.
 */
package app.layout.segment;

import app.geom.Transform;
import app.geom.Rect;
import app.geom.EdgeLabelLayoutModel;
import app.geom.Path;
import app.geom.LabelLayoutKeys;
import app.geom.LayoutGraphModel;
import app.geom.Bounds;
import app.table.ConstantTable2;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link CostProvider} that registers the enlarged bounds of edge labels as
 * cost areas and stores the labels met in a cell together with their cost
 * factors.
 *
 * @see LabelCost
 * @see ClassFlags
 */
class LabelCrossingCandidates
    extends CostProvider
{
  private static final double MARGIN = 3.0d;
  boolean enabled;
  private static final long KEY = ConstantTable2.merge(-3943819383276736013L, 831781391122584377L, null).advance(165675990212443L);

  public void initialize(final RoutingContext engine, final ClassFlags dynamicCosts)
  {
    final long KEY2 = KEY ^ 0x48803f743d57L;
    final boolean flag = EdgeRouter.flag;
    super.initialize(engine, dynamicCosts);
    final EdgeRouter settings = engine.getEdgeRouter();
    // When labels are not considered, nothing is registered and annotate returns at once, so no
    // cell gets label attributes.
    enabled = settings.isConsiderEdgeLabelsEnabled();
    if (!enabled)
    {
      return;
    }

    // cache used data providers
    final Handle costFactorProvider = engine.getGraph().entryFor("y.layout.router.polyline.EdgeRouter.LABEL_CROSSING_COST_FACTOR_DPKEY");
    final LayoutGraphModel graph = engine.getGraph();
    // Labels for which this provider answers true get no cost area.
    final Handle rerouteProvider = graph.entryFor(LabelLayoutKeys.IGNORE_LABEL_KEY);
    for (final EdgeIterator edgeIt = graph.edges(); edgeIt.hasNode();)
    {
      final TreeEntry edge = edgeIt.getNode();
      edgeDone:
      {
        if (!settings.isExcluded(edge, (Graph2) graph))
        {
          final Path route = graph.edgeRealizerOf(edge);
          final Bounds sourceNodeLayout =
              graph.nodeRealizerOf(edge.getStartNode());
          final Bounds targetNodeLayout =
              graph.nodeRealizerOf(edge.getEndNode());
          final EdgeLabelLayoutModel[] labelModels = graph.getEdgeLabels(edge);
          for (int i = 0; i < labelModels.length; i++)
          {
            final EdgeLabelLayoutModel model = labelModels[i];
            if (flag)
            {
              break edgeDone;
            }
            if (rerouteProvider == null || !rerouteProvider.getBool(model))
            {
              final Rect labelBounds = boundsOf(model, route, sourceNodeLayout, targetNodeLayout);
              double costFactor = 1;
              if (costFactorProvider != null)
              {
                costFactor = costFactorProvider.getDouble(model);
              }
              final LabelCost factory = new LabelCost(model, costFactor, null);
              dynamicCosts.add(labelBounds, factory);
            }
          }
        }
        // advance sits after the exclusion test, so excluded edges are stepped past as well.
        edgeIt.advance();
      }
      if (flag)
      {
        break;
      }
    }

  }

  private static Rect boundsOf(final EdgeLabelLayoutModel model, final Path route, final Bounds sln, final Bounds tln)
  {
    // The placement is computed from the label model, the edge's route and both end node layouts,
    // so labels are measured at their actual positions.
    final Transform box = model.getAbsoluteBox();
    final Rect base = model.getLabelModel()
            .getLabelPlacement(box, route, sln, tln, model.getParameter()).getBounds();
    // Example: a label at (10, 20) with size 30 by 8 becomes (7, 17) with size 36 by 14.
    return new Rect(base.getX()
        - MARGIN, base.getY() - MARGIN, base.getWidth()
        + 2 * MARGIN, base.getHeight() + 2 * MARGIN);
  }

  public void annotate(final Cell mapperNodeInfo)
  {
    final boolean flag = EdgeRouter.flag;
    if (!enabled)
      return;
    final List labels = new ArrayList();
    final List costFactors = new ArrayList();
    // Only areas whose cost is a LabelCost count; other cost areas that lie in the cell are
    // ignored.
    for (final Iterator i = getCostAreas().getAreas(mapperNodeInfo)
        .iterator(); i.hasNext();)
    {
      final CostArea potential = (CostArea) i.next();
      if (potential.getCost() instanceof LabelCost)
      {
        final LabelCost factory = (LabelCost) potential.getCost();
        labels.add(LabelCost.getLabel(factory));
        // Both lists stay index aligned, so the i-th factor belongs to the i-th label.
        costFactors.add(new Double(LabelCost.getFactor(factory)));
      }
      if (flag)
      {
        break;
      }
    }
    // Attributes are set only when a label was found, so cells without labels carry no factor list
    // and the crossing penalty reads zero there.
    if (labels.size() > 0)
    {
      mapperNodeInfo.setAttribute(CellKeys.LABELS, labels);
      mapperNodeInfo.setAttribute(CellKeys.LABEL_COST_FACTORS, costFactors);
    }
  }
}
