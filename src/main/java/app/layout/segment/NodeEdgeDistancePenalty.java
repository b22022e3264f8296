/*
 * Charges the gap penalty when a route passes ordinary (non-group) nodes closer than the minimal
 * node to edge distance. init caches the grouping. When the penalty is positive, prepare caches
 * the edge's end nodes, the target cell bounds and the edge's port candidate matcher; reset clears
 * them. getItemCost charges a step once for a free neighbor in its cell and once more when
 * isBlocked rejects the move from its predecessor. fillCosts hands off to the base class when port
 * candidates restrict sides and otherwise fills the first cost array, while getCost prices a
 * single segment. The target cell bounds are the only reference area that covers tests against.
 */
package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.Margins;
import app.geom.Rect;
import app.layout.NodeInsets;
import app.layout.grouping.GroupInfo;
import app.table.ConstantTable2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Penalizes paths that pass nodes closer than the minimal node to edge
 * distance.
 */
class NodeEdgeDistancePenalty
    extends PenaltyFunction
{
  private double penalty;
  private GraphNode startNode;
  private GraphNode endNode;
  private Rect bounds;
  private GroupInfo portLookup;
  private boolean enabled;
  private PortCandidateMatcher pathMatcher;
  private boolean delegate;
  private static final long KEY = ConstantTable2.merge(-6618968339136641866L, 3443020968840409509L, null).advance(154076906340245L);

  protected void reset()
  {
    super.reset();
    startNode = null;
    endNode = null;
    bounds = null;
    portLookup = null;
    pathMatcher = null;
    delegate = false;
  }

  protected void init(RoutingContext edgeRouter)
  {
    super.init(edgeRouter);
    portLookup = edgeRouter.getGrouping();
  }

  protected void prepare(EdgeInfo edInfo)
  {
    super.prepare(edInfo);
    // The gap penalty is used here; the group version reads the overlap penalty instead.
    penalty = edInfo.getDescriptor().getPenaltySettings().getGapPenalty();
    enabled = penalty > 0.0d;
    if (enabled)
    {
      final TreeEntry edge = getEdgeInfo().getEdge();
      startNode = edge.getStartNode();
      endNode = edge.getEndNode();
      bounds = edInfo.getTargetCell().getBounds();
      pathMatcher = getContext().getPortCandidateMatcher(edge);
      // Set only while enabled; reset is what clears it between edges.
      delegate = hasEntries(pathMatcher);
    }
  }

  /**
   * Whether any candidate is non-null and has a direction mask other than 255.
   */
  private static boolean hasEntries(final PortCandidateMatcher pathMatcher)
  {
    final boolean flag = EdgeRouter.flag;
    for (final Iterator h = pathMatcher.getCandidates(false).iterator(); h
        .hasNext();)
    {
      final CandidateFilter point = (CandidateFilter) h.next();
        if (point == null || point.sideMask() == 255)
        {
          continue;
        }
        if (!flag)
        {
          return true;
        }
    }
    return false;
  }

  /**
   * Example: with penalty 4, a step whose cell has a free neighbor and whose move is blocked costs
   * 8. The first item of a path costs 0.
   */
  protected double getItemCost(PathItem item)
  {
    double factor = 0.0d;
    if (enabled)
    {
      if (item.getPrevious() != null)
      {
        if (hasFreeNeighbor(item.getCell()))
        {
          factor += penalty;
        }
        if (isBlocked(item.getPrevious(), item.getCell(), item.getSegment()))
        {
          factor += penalty;
        }
      }
    }
    return factor;
  }

  /**
   * Looks only at the first non-group primary node other than the edge's two end nodes. It counts
   * only when no port candidate location lies in that node and its padded bounds miss the target
   * cell.
   */
  private boolean hasFreeNeighbor(Cell gdi)
  {
    final List primaryNeighbors = getPrimaryList(gdi);
    GraphNode free = null;
    for (final Iterator k = primaryNeighbors. iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (!portLookup.isGroupNode(node)
          && node != startNode
          && node != endNode)
      {
        free = node;
        break;
      }
    }
    return free != null
        && !overlapsPorts(free) && !isCovered(free);
  }

  void fillCosts(PathItem startItem, Cell mapperNodeInfo, CellSegment[] usedPaths,
           CellEntry[] items, double[] potentialIntercept, double[] potentialDeflection)
  {
    final long KEY2 = KEY ^ 0x2c90a56ef98bL;
    double value = 0;
    if (delegate)
    {
      // With side-restricted port candidates the base class's fillCosts is used instead, and the
      // method returns without adding this penalty.
      super.fillCosts(startItem, mapperNodeInfo, usedPaths, items,
              potentialIntercept, potentialDeflection);
      if (!EdgeRouter.flag)
      {
        return;
      }
    }
    if (enabled)
    {
      // usedPath is null here, so the matchesPath branch of isBlocked never applies.
      if (isBlocked(startItem, mapperNodeInfo, null))
      {
        value = penalty;
      }
    }
    if (value > 0)
    {
      Arrays.fill(potentialIntercept, value);
    }
    logCosts("punish minimal node to edge distance", value, false);
  }

  /**
   * Prices one candidate segment. Unlike fillCosts it passes usedPath, so a covered free node
   * blocks only when no port candidate matches the move.
   */
  protected double getCost(PathItem startItem, Cell mapperNodeInfo,
                          CellSegment usedPath, CellEntry itemPath2, double intercept)
  {
    final long KEY2 = KEY ^ 0x1903e1ce6ee7L;
    double value = 0;
    if (enabled && isBlocked(startItem, mapperNodeInfo, usedPath))
    {
      value = penalty;
    }
    logCost("punish minimal node to edge distance", value, false);
    return value;
  }

  /**
   * A non-group node that is new among the given cell's primaries blocks when it neither covers
   * the target cell nor holds a port location. If it does cover the target, it blocks only when a
   * segment is given and no candidate matches the move. Failing that, a non-group node left behind
   * from the start item's cell blocks when it covers the target or holds a port, but only if
   * hasPortsAlongPath also holds.
   */
  private boolean isBlocked(PathItem startItem, Cell mapper, CellSegment usedPath)
  {
    final Cell endMapper = startItem.getCell();
    final List secondaryNeighbors = getSecondaryList(endMapper);
    final List primaryNeighbors = getPrimaryList(endMapper);
    final List myPrimNeighbors = getPrimaryList(mapper);
    // check alternative free paths
    GraphNode free = findFreeNode(primaryNeighbors, myPrimNeighbors, secondaryNeighbors);
    if (free != null && !isCovered(free) && !overlapsPorts(free))
    {
      return true;
    }
    else if (free != null && isCovered(free) && usedPath != null && !matchesPath(endMapper, mapper, usedPath))
    {
      return true;
    }
    // check for neighbors along other paths
    final List mySecNeighbors = getSecondaryList(mapper);
    final GraphNode node = findOtherNode(primaryNeighbors, myPrimNeighbors, mySecNeighbors);
    if (node != null && (isCovered(node) || overlapsPorts(node)))
    {
      // check for neighbors along the path
      if (!hasPortsAlongPath(startItem))
      {
        return false;
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean hasPortsAlongPath(PathItem item)
  {
    final boolean flag = EdgeRouter.flag;
    boolean noPrimStartPort = true;
    boolean noSecStartPort = true;
    EdgeInfo edInfo = getEdgeInfo();
    for (PathItem current = item; noPrimStartPort || noSecStartPort; current = current.getPrevious())
    {
      if (current != null)
      {
        final Cell currSrc = current.getCell();
        noPrimStartPort &= edInfo.isSourceCell(currSrc)
            || getPrimaryList(currSrc).contains(startNode);
        noSecStartPort &= edInfo.isTargetCell(currSrc)
            || getPrimaryList(currSrc).contains(endNode);
        if (flag)
        {
          break;
        }
      }
      else
      {
        break;
      }
    }
    return !noPrimStartPort && !noSecStartPort;
  }

  private boolean isCovered(GraphNode node)
  {
    return covers(bounds, node);
  }

  /**
   * True when the edge has no port candidates at all, or when at least one candidate matches the
   * move from currentSource into mapper along the segment.
   */
  private boolean matchesPath(Cell currentSource,
                              Cell mapper, CellSegment baseUsedPath)
  {
    return pathMatcher.getCandidates(false).size() == 0
        || pathMatcher.getMatchingCandidates(currentSource, mapper, baseUsedPath, false).size() != 0;
  }

  private boolean overlapsPorts(GraphNode node)
  {
    final boolean flag = EdgeRouter.flag;
    final List keys = pathMatcher.getCandidateList(false);
    if (!keys.isEmpty())
    {
      // The local bounds shadows the target cell field and is the node's plain bounds, with no
      // margin.
      final Rect bounds = getContext().getNodeBounds(node);
      for (final Iterator k = keys.iterator(); k.hasNext();)
      {
        final CandidateFilter point = (CandidateFilter) k.next();
        if (bounds.contains(pathMatcher.getLocation(point, false)))
        {
          return true;
        }
        if (flag)
        {
          break;
        }
      }
    }
    return false;
  }

  /**
   * Pads the node exactly as the group version does: the minimal distance plus insets on every
   * side, then an intersection test.
   */
  private boolean covers(Rect bounds, GraphNode node)
  {
    final double margin = getContext().getEdgeRouter().getMinimalNodeToEdgeDistance();
    final Rect b1 = getContext().getNodeBounds(node);
    final Margins insets = NodeInsets.of(getContext().getGraph(),
        node);
    final Rect b2 = new Rect(b1.getX()
        - margin - insets.left,
        b1.getY() - margin
            - insets.top, b1.getWidth()
        + 2 * margin + insets.left
        + insets.right, b1.getHeight()
        + 2 * margin + insets.top
        + insets.bottom);
    return b2.intersects(bounds);
  }

  /**
   * Also accepts a node that the start item's cell lists as secondary, provided that cell lists
   * the start node as secondary and the given cell has more than one primary node.
   */
  private GraphNode findFreeNode(final List primaryNeighbors, final List myPrimNeighbors, final List secondaryNeighbors)
  {
    GraphNode free = null;
    for (final Iterator k = myPrimNeighbors.iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (!portLookup.isGroupNode(node)
          && !primaryNeighbors.contains(node)
          && (!secondaryNeighbors.contains(node)
          || secondaryNeighbors.contains(startNode) && myPrimNeighbors
          .size() > 1))
      {
        free = node;
        break;
      }
    }
    return free;
  }

  /**
   * Returns the first non-group primary node of the start item's cell that the given cell lists in
   * neither list.
   */
  private GraphNode findOtherNode(final List primaryNeighbors, final List myPrimNeighbors, final List mySecNeighbors)
  {
    GraphNode out = null;
    for (final Iterator k = primaryNeighbors.iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (!portLookup.isGroupNode(node)
          && !myPrimNeighbors.contains(node)
          && !mySecNeighbors.contains(node))
      {
        out = node;
        break;
      }
    }
    return out;
  }

  private List getPrimaryList(Cell mapper)
  {
    return (List) mapper
        .getAttribute(CellKeys.PRIMARY_NODES);
  }

  private List getSecondaryList(Cell mapper)
  {
    return (List) mapper
        .getAttribute(CellKeys.SECONDARY_NODES);
  }
}
