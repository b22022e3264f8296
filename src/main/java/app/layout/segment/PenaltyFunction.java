package app.layout.segment;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A part of the path search's cost: the router hands each function its context once, each edge
 * before that edge's search, and asks it what entering a cell costs. Costs are added up over all
 * functions.
 */
public abstract class PenaltyFunction
{
  private static final Logger LOG = Logger.getLogger(PenaltyFunction.class.getName());

  private RoutingContext context;
  private EdgeInfo edgeInfo;

  protected void init(RoutingContext context)
  {
    this.context = context;
  }

  protected void prepare(EdgeInfo edgeInfo)
  {
    this.edgeInfo = edgeInfo;
  }

  /**
   * Called once the router is done; drops what init and prepare handed in.
   */
  protected void reset()
  {
    context = null;
    edgeInfo = null;
  }

  RoutingContext getContext()
  {
    return context;
  }

  EdgeInfo getEdgeInfo()
  {
    return edgeInfo;
  }

  /**
   * The cost of a step once it is known how the path reached it; asked when the step is first
   * taken from the queue.
   */
  protected double getItemCost(PathItem item)
  {
    // The default adds nothing, so a function only charges what it overrides.
    return 0;
  }

  /**
   * Puts into costs[i] the cost of going from the start item's cell into the entered cell through
   * segments[i], along entries[i]; maxCosts[i] is the most the caller would still accept.
   */
  void fillCosts(PathItem startItem, Cell entered, CellSegment[] segments, CellEntry[] entries,
                 double[] costs, double[] maxCosts)
  {
    for (int i = 0; i < segments.length; i++)
    {
      // Each segment is priced on its own, against its own limit in maxCosts.
      costs[i] = getCost(startItem, entered, segments[i], entries[i], maxCosts[i]);
    }
  }

  protected double getCost(PathItem startItem, Cell entered, CellSegment segment, CellEntry entry,
                           double maxCost)
  {
    return 0;
  }

  /**
   * Logs, at level FINEST, a cost that applies to every segment of a step; zero costs only when
   * verbose.
   */
  void logCosts(String reason, double cost, boolean verbose)
  {
    // Zero costs are skipped unless verbose. The message is only built when FINEST is loggable.
    if ((cost != 0 || verbose) && LOG.isLoggable(Level.FINEST))
    {
      // This reads edgeInfo, so with FINEST enabled it may only be called between prepare and
      // reset.
      LOG.finest(reason + ": " + cost + " for each segment of " + edgeInfo.getEdge());
    }
  }

  void logCost(String reason, double cost, boolean verbose)
  {
    if ((cost != 0 || verbose) && LOG.isLoggable(Level.FINEST))
    {
      LOG.finest(reason + ": " + cost + " for " + edgeInfo.getEdge());
    }
  }
}
