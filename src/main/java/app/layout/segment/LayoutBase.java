package app.layout.segment;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.LineSegment;

/**
 * Base of the router: the flag that the segment code tests (it is never set, so it stays false),
 * the pipeline of the stages that follow the path search, and which segments of a route are marked.
 */
abstract class LayoutBase
    extends LayoutStageBase
{
  static boolean flag;

  public boolean canLayout(LayoutGraphModel graph)
  {
    return canLayoutCore(graph);
  }

  /**
   * Runs the core layouter; a router adds its routing.
   */
  public void doLayout(LayoutGraphModel graph)
  {
    doLayoutCore(graph);
  }

  /**
   * The pipeline of the core layouter, where that is a router too; null otherwise.
   */
  public StageChain getPipeline()
  {
    // This base never builds a pipeline itself. It only asks down the chain of core layouters, and
    // the chain ends in null at the first one that is not a router.
    return getCoreLayouter() instanceof LayoutBase ? ((LayoutBase) getCoreLayouter()).getPipeline() : null;
  }

  /**
   * Vertical segments are marked, so along an orthogonal route the marking changes at each bend.
   */
  static boolean isMarked(LineSegment segment)
  {
    // Exact comparison. A zero-length segment has equal x and so is marked too.
    return segment.getFirstEnd().x == segment.getSecondEnd().x;
  }
}
