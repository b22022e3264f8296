/*
 * Charges the overlap penalty when a path step runs near group nodes. init caches the grouping
 * from the routing context. For each edge, prepare caches the edge's end nodes, the bounds of its
 * source and target cells and the penalty, and it disables the function when the penalty is not
 * positive; reset clears the cached references. getItemCost charges a step whose own cell or
 * previous cell lists a group node other than the start node as primary. fillCosts fills the first
 * cost array with the penalty when isBlocked rejects the move from the start item's cell into the
 * given cell.
 */
package app.layout.segment;

import app.geom.Margins;
import app.geom.Rect;
import app.layout.NodeInsets;
import app.layout.grouping.GroupInfo;
import app.table.ConstantTable2;
import app.treemap.GraphNode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Penalizes paths that pass group nodes closer than the minimal node to edge
 * distance.
 */
class GroupNodeDistancePenalty
    extends PenaltyFunction
{
  private double penalty;
  private GraphNode startNode;
  private GraphNode endNode;
  private Rect startBounds;
  private Rect endBounds;
  private GroupInfo portLookup;
  private boolean enabled;
  private static final long KEY = ConstantTable2.merge(7509768124021845941L, 5712067783449816189L, null).advance(150987061259361L);

  protected void reset()
  {
    // reset also clears portLookup, so init must run again before any method that asks it about
    // group nodes.
    super.reset();
    startNode = null;
    endNode = null;
    startBounds = null;
    endBounds = null;
    portLookup = null;
  }

  protected void init(RoutingContext edgeRouter)
  {
    super.init(edgeRouter);
    portLookup = edgeRouter.getGrouping();
  }

  protected void prepare(EdgeInfo edInfo)
  {
    super.prepare(edInfo);
    startNode = edInfo.getEdge().getStartNode();
    endNode = edInfo.getEdge().getEndNode();
    startBounds = edInfo.getSourceCell().getBounds();
    endBounds = edInfo.getTargetCell().getBounds();
    penalty = edInfo.getDescriptor().getPenaltySettings().getOverlapPenalty();
    enabled = penalty > 0.0d;
  }

  /**
   * The first item of a path, which has no previous item, costs nothing. A step adds the penalty
   * at most once, even when both cells list a group node.
   */
  protected double getItemCost(PathItem item)
  {
    if (enabled)
    {
      double factor = 0.0d;
      if (item.getPrevious() != null)
      {
        final Cell currentMapper = item.getCell();
        // Holds the predecessor's cell; currentMapper is the step's own cell.
        final Cell nextMapper = item.getPrevious()
            .getCell();
        final boolean primsAtStart = hasPortNode(currentMapper);
        final boolean primsAtEnd = hasPortNode(nextMapper);
        if (primsAtStart || primsAtEnd)
        {
          factor += penalty;
        }
      }
      return factor;
    }
    else
    {
      return 0.0d;
    }
  }

  void fillCosts(PathItem startItem, Cell mapperNodeInfo, CellSegment[] usedPaths,
           CellEntry[] items, double[] potentialIntercept, double[] potentialDeflection)
  {
    final long KEY2 = KEY ^ 0x21bfbed3f74L;
    if (enabled)
    {
      double factor = 0.0d;
      // startItem supplies the cell the move comes from and mapperNodeInfo the cell it enters.
      if (isBlocked(startItem, mapperNodeInfo))
      {
        factor = penalty;
      }
      if (factor > 0.0d)
      {
        Arrays.fill(potentialIntercept, factor);
      }
      logCosts("punish minimal group node to edge distance", factor, false);
    }
    else
    {
      logCosts("punish minimal group node to edge distance", 0.0d, false);
    }
  }

  /**
   * Whether the cell's primary nodes contain a group node other than the start node.
   */
  private boolean hasPortNode(final Cell mapper)
  {
    final boolean flag = EdgeRouter.flag;
    final List primaryNeighbors = getPrimaryList(mapper);
    // Assumes the cell carries a PRIMARY_NODES list; getAttribute leaves a null list here if none
    // is set.
    for (final Iterator k = primaryNeighbors. iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (portLookup.isGroupNode(node) && node != startNode)
      {
        if (!flag)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Two checks run in order. First, a group node that the given cell lists as primary but the
   * start item's cell lists in neither list blocks the move when its padded bounds miss the end
   * cell. Second, a group node that the start item's cell lists as primary but the given cell
   * lists in neither list blocks the move when its padded bounds meet the end cell, unless the
   * port case below applies.
   */
  private boolean isBlocked(PathItem startItem, Cell mapper)
  {
    final Cell endMapper = startItem.getCell();
    final List secondaryNeighbors = getSecondaryList(endMapper);
    final List primaryNeighbors = getPrimaryList(endMapper);
    final List myPrimNeighbors = getPrimaryList(mapper);
    // check alternative free paths
    GraphNode free = findFreeNode(primaryNeighbors, myPrimNeighbors, secondaryNeighbors);
    if (free != null && !isCoveredByEnd(free))
    {
      return true;
    }
    // check for neighbors along the path
    final List mySecNeighbors = getSecondaryList(mapper);
    final GraphNode node = findOtherNode(primaryNeighbors, myPrimNeighbors, mySecNeighbors);
    if (node != null)
    {
      final boolean startBoxed = isCoveredByStart(node);
      final boolean endBoxed = isCoveredByEnd(node);
      // True when startItem.isStart() is false.
      final boolean hasDrawableStart = !startItem.isStart();
      // The port case covers a node that is one of this edge's end nodes: the start node when it
      // is padded into the end cell, or the end node when it is padded into the start cell.
      final boolean portAtStart = (hasDrawableStart && endBoxed && node == startNode)
          || (hasDrawableStart && startBoxed && node == endNode);
      if (endBoxed && !portAtStart)
      {
        return true;
      }
    }
    return false;
  }

  private boolean isCoveredByEnd(GraphNode node)
  {
    return covers(endBounds, node);
  }

  private boolean isCoveredByStart(GraphNode node)
  {
    return covers(startBounds, node);
  }

  /**
   * Grows the node's bounds on every side by the minimal node to edge distance plus the node
   * insets, then tests the result against bounds. Example: a 10 by 10 node at (0, 0) with distance
   * 5 and zero insets becomes (-5, -5) with size 20 by 20.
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
   * Returns the first group node of the given cell's primaries that appears in neither list of the
   * start item's cell, or null when there is none.
   */
  private GraphNode findFreeNode(final List primaryNeighbors, final List myPrimNeighbors, final List secondaryNeighbors)
  {
    final boolean flag = EdgeRouter.flag;
    for (final Iterator k = myPrimNeighbors.iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (portLookup.isGroupNode(node)
          && !primaryNeighbors.contains(node)
          && !secondaryNeighbors.contains(node))
      {
        return node;
      }
      else if (flag)
      {
        break;
      }
    }
    return null;
  }

  /**
   * This is the mirror of findFreeNode: the first group node in the start item's primaries that
   * appears in neither list of the given cell.
   */
  private GraphNode findOtherNode(final List primaryNeighbors, final List myPrimNeighbors, final List mySecNeighbors)
  {
    final boolean flag = EdgeRouter.flag;
    for (final Iterator k = primaryNeighbors.iterator(); k.hasNext();)
    {
      final GraphNode node = (GraphNode) k.next();
      if (portLookup.isGroupNode(node)
          && !myPrimNeighbors.contains(node)
          && !mySecNeighbors.contains(node))
      {
        return node;
      }
      else if (flag)
      {
        break;
      }
    }
    return null;
  }

  /**
   * These lists come from cell attributes that are set elsewhere; every cell passed in must carry
   * both of them.
   */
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
