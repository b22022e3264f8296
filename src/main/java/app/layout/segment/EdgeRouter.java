package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.CandidateSource;
import app.geom.DirectionModel;
import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.geom.ScoringLayout;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.Property;
import app.layout.EdgeKeys;
import app.layout.grouping.GroupInfo;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes edges orthogonally around the nodes they do not end at. Each run makes its search
 * configuration, its partition of the plane into cells along the sides of the nodes and of their
 * halos (see RoutingContext), in which the registered partition extensions take part, and its path
 * search (see PathFinder) with the registered path search extensions; the path search then goes
 * from the cell of an edge's source point to the cell of its target point. The penalty settings of
 * the edge's SegmentSettings price each step, the other nodes, group nodes and node labels it enters
 * among them; the path search extensions (penalty functions) add what comes close to nodes, group nodes
 * and, in cells that the partition extensions gave label cost factors, edge labels (the gap,
 * overlap and cross penalties). Where a node has port candidates
 * (ScoringLayout.KEY), each end takes the best free one; edges of one group at a node
 * (EdgeKeys.SOURCE_GROUP_KEY, TARGET_GROUP_KEY) share the port of the first of them. The sphere of
 * action says which edges are routed; the others, self-loops and edges without a path keep their
 * routes. Edges are routed in the order of the edge order comparator, by default shortest first.
 * The pipeline (see LayoutPipeline) then spaces parallel segments apart, and with polyline routing
 * a PolylineStage with this router's settings cuts the corners of the routes in the sphere of action
 * by diagonal segments.
 */
public class EdgeRouter
    extends LayoutPipeline
{
  /**
   * Flag that the routing code tests; it is never set, so it stays false.
   */
  static boolean flag;

  /** Default data provider key of the edges to route with ROUTE_SELECTED_EDGES. */
  public static final Object SELECTED_EDGES = "EdgeRouter.SELECTED_EDGES";

  /** Default data provider key of the nodes whose edges to route with ROUTE_EDGES_AT_SELECTED_NODES. */
  public static final Object SELECTED_NODES = "EdgeRouter.SELECTED_NODES";

  /**
   * isInSphere treats any value other than 1 or 2 as ROUTE_ALL_EDGES.
   */
  public static final byte ROUTE_ALL_EDGES = 0;
  public static final byte ROUTE_SELECTED_EDGES = 1;
  public static final byte ROUTE_EDGES_AT_SELECTED_NODES = 2;

  /** Lengths are counted in steps of this size. */
  static final double LENGTH_UNIT = 10;

  /** The directions, as the numbers of DirectionModel. */
  static final int NORTH = 0;
  static final int EAST = 1;
  static final int SOUTH = 2;
  static final int WEST = 3;
  static final int NONE = -1;

  /**
   * Indexed by NORTH to WEST; NONE (-1) must not be used as an index.
   */
  static final DirectionModel[] DIRECTIONS = {DirectionModel.UP, DirectionModel.RIGHT, DirectionModel.DOWN,
      DirectionModel.LEFT};

  /** Every node side as candidate side bits: north 1, south 2, east 4, west 8. */
  static final int ALL_SIDES = 0xff;

  /** The side of a node that a path going in a direction runs into, by direction. */
  static final int[] ARRIVAL_SIDES = {2, 8, 1, 4};

  private double minimalNodeToEdgeDistance = 10;
  private final SegmentSettings defaultDescriptor = new SegmentSettings();
  private byte sphereOfAction = ROUTE_ALL_EDGES;
  private Object selectedEdgesDpKey = SELECTED_EDGES;
  private Object selectedNodesDpKey = SELECTED_NODES;
  private Comparator edgeOrderComparator;
  private long maximumDuration = Long.MAX_VALUE;
  private boolean reroutingEnabled;
  private boolean considerNodeLabels;
  private boolean ignoreInnerNodeLabels;
  private boolean considerEdgeLabels;
  private RoutingGrid grid;
  private boolean polylineRoutingEnabled;
  private double preferredPolylineSegmentLength = 30;
  private double maximumPolylineSegmentRatio = 0.3;
  private final List partitionExtensions = new ArrayList();
  private final List pathSearchExtensions = new ArrayList();
  private RoutingContext partition;

  public EdgeRouter()
  {
    // Default extensions; the lists are handed out live by the getters, so callers can add or
    // remove extensions before a run.
    partitionExtensions.add(new LabelCrossingCandidates());
    pathSearchExtensions.add(new NodeEdgeDistancePenalty());
    pathSearchExtensions.add(new GroupNodeDistancePenalty());
    pathSearchExtensions.add(new EdgeLabelCrossingPenalty());
  }

  public double getMinimalNodeToEdgeDistance()
  {
    return minimalNodeToEdgeDistance;
  }

  public void setMinimalNodeToEdgeDistance(double distance)
  {
    this.minimalNodeToEdgeDistance = distance;
  }

  /**
   * The settings every edge is routed with.
   */
  public SegmentSettings getDefaultEdgeLayoutDescriptor()
  {
    return defaultDescriptor;
  }

  public byte getSphereOfAction()
  {
    return sphereOfAction;
  }

  public void setSphereOfAction(byte sphereOfAction)
  {
    this.sphereOfAction = sphereOfAction;
  }

  public Object getSelectedEdgesDpKey()
  {
    return selectedEdgesDpKey;
  }

  public void setSelectedEdgesDpKey(Object key)
  {
    this.selectedEdgesDpKey = key;
  }

  public Object getSelectedNodesDpKey()
  {
    return selectedNodesDpKey;
  }

  public void setSelectedNodesDpKey(Object key)
  {
    this.selectedNodesDpKey = key;
  }

  /**
   * The order in which the edges are routed; null for the default, shortest first (see
   * RankComparator).
   */
  public Comparator getEdgeOrderComparator()
  {
    return edgeOrderComparator;
  }

  public void setEdgeOrderComparator(Comparator comparator)
  {
    this.edgeOrderComparator = comparator;
  }

  /**
   * How long, in milliseconds, the path searches of one run may take; edges whose search is not
   * done by then keep their routes.
   */
  public long getMaximumDuration()
  {
    return maximumDuration;
  }

  public void setMaximumDuration(long maximumDuration)
  {
    this.maximumDuration = maximumDuration;
  }

  /**
   * Whether the edges whose routes cross others are routed once more, when all routes are known.
   */
  public boolean isReroutingEnabled()
  {
    return reroutingEnabled;
  }

  public void setReroutingEnabled(boolean enabled)
  {
    this.reroutingEnabled = enabled;
  }

  /**
   * Whether node labels are obstacles, like the nodes they belong to.
   */
  public boolean isConsiderNodeLabelsEnabled()
  {
    return considerNodeLabels;
  }

  public void setConsiderNodeLabelsEnabled(boolean enabled)
  {
    this.considerNodeLabels = enabled;
  }

  /**
   * Whether node labels that lie inside their node are left out of the obstacles.
   */
  public boolean isIgnoreInnerNodeLabelsEnabled()
  {
    return ignoreInnerNodeLabels;
  }

  public void setIgnoreInnerNodeLabelsEnabled(boolean enabled)
  {
    this.ignoreInnerNodeLabels = enabled;
  }

  /**
   * Whether paths pay the cross penalty for running over the labels of the edges that are not
   * routed.
   */
  public boolean isConsiderEdgeLabelsEnabled()
  {
    return considerEdgeLabels;
  }

  public void setConsiderEdgeLabelsEnabled(boolean enabled)
  {
    this.considerEdgeLabels = enabled;
  }

  /**
   * The grid whose lines the paths cross cell borders on, where a border meets one; null for none.
   */
  public RoutingGrid getGrid()
  {
    return grid;
  }

  public void setGrid(RoutingGrid grid)
  {
    this.grid = grid;
  }

  public boolean isPolylineRoutingEnabled()
  {
    return polylineRoutingEnabled;
  }

  public void setPolylineRoutingEnabled(boolean enabled)
  {
    this.polylineRoutingEnabled = enabled;
  }

  /**
   * The length the diagonal segments of polyline routes get where there is room.
   */
  public double getPreferredPolylineSegmentLength()
  {
    return preferredPolylineSegmentLength;
  }

  public void setPreferredPolylineSegmentLength(double length)
  {
    this.preferredPolylineSegmentLength = length;
  }

  /**
   * The most of an orthogonal segment that a diagonal segment may take at either end of it.
   */
  public double getMaximumPolylineSegmentRatio()
  {
    return maximumPolylineSegmentRatio;
  }

  public void setMaximumPolylineSegmentRatio(double ratio)
  {
    this.maximumPolylineSegmentRatio = ratio;
  }

  /**
   * The partition extensions (PartitionExtensions) that take part in each run's partition.
   */
  public List getRegisteredPartitionExtensions()
  {
    return partitionExtensions;
  }

  /**
   * The penalty functions of the path search.
   */
  public List getRegisteredPathSearchExtensions()
  {
    return pathSearchExtensions;
  }

  /**
   * The partition of the last run; null before the first.
   */
  public RoutingContext getPartition()
  {
    return partition;
  }

  /**
   * Whether this run routes the edge, by the sphere of action; such an edge is excluded from what
   * stands fixed, so its labels are no obstacles to the other edges.
   */
  public boolean isExcluded(TreeEntry edge, Graph2 graph)
  {
    return isInSphere(sphereOfAction, selectedEdgesDpKey, selectedNodesDpKey, edge, graph);
  }

  /**
   * Whether the sphere of action takes the edge in: all edges, the selected edges, or the edges at
   * selected nodes, as the data providers under the keys tell.
   */
  static boolean isInSphere(byte sphereOfAction, Object selectedEdgesDpKey, Object selectedNodesDpKey, TreeEntry edge,
                            Graph2 graph)
  {
    if (sphereOfAction == ROUTE_SELECTED_EDGES)
    {
      // With no data provider under the key, no edge counts as selected, so no edge is routed.
      final Handle selected = graph.entryFor(selectedEdgesDpKey);
      return selected != null && selected.getBool(edge);
    }
    if (sphereOfAction == ROUTE_EDGES_AT_SELECTED_NODES)
    {
      final Handle selected = graph.entryFor(selectedNodesDpKey);
      // An edge is taken in when either of its end nodes is selected.
      return selected != null && (selected.getBool(edge.getStartNode()) || selected.getBool(edge.getEndNode()));
    }
    return true;
  }

  public boolean canLayout(LayoutGraphModel graph)
  {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraphModel graph)
  {
    doLayoutCore(graph);
    final SearchConfiguration configuration = new SearchConfiguration(graph, new GroupInfo(graph), this);
    final PathFinder pathSearch = new PathFinder();
    // Extensions must be added before init, which hands the configuration to the search.
    for (Iterator it = pathSearchExtensions.iterator(); it.hasNext();)
    {
      pathSearch.addPathSearchExtension((PenaltyFunction) it.next());
    }
    pathSearch.init(configuration);
    final RoutingContext context = new RoutingContext(pathSearch);
    // Kept before the run starts, so getPartition returns it even when the run throws.
    partition = context;
    final DoubleMap portsInfo = graph.createNodeMap();
    // Registered for this run only; the finally block removes it before disposing the map.
    graph.addDataProvider(NodePortsInfo.KEY, portsInfo);
    try
    {
      context.init(configuration);
      final List edges = new ArrayList();
      final Property ranks = graph.createEdgeMap();
      for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance())
      {
        final TreeEntry edge = it.getNode();
        // Edges outside the sphere and self-loops become fixed routes before any search, so every
        // routed edge is laid out with them already present.
        if (!isExcluded(edge, graph) || edge.isLoop())
        {
          context.addRoute(edge, graph.getRoute(edge));
        }
        else
        {
          edges.add(edge);
          // These edge infos only serve the ranking: they have no cells, and the map is disposed
          // right after sorting.
          ranks.setObject(edge, new EdgeInfo(edge, defaultDescriptor, graph.getSourcePoint(edge), null,
              graph.getTargetPoint(edge), null));
        }
      }
      // Collections.sort is stable, so edges of equal rank keep the graph's edge order.
      Collections.sort(edges, edgeOrderComparator != null ? edgeOrderComparator : new RankComparator(ranks));
      graph.disposeEdgeMap(ranks);
      // Both maps live for the whole run: a node's matcher and its reservations carry across
      // edges, and a group keeps its port for later members.
      final Map matchers = new HashMap();
      final Map groups = new HashMap();
      final LayoutResult result = context.getPathSearchResult();
      for (Iterator it = edges.iterator(); it.hasNext();)
      {
        final TreeEntry edge = (TreeEntry) it.next();
        context.addEdge(edge);
        route(context, edge, matchers, groups);
      }
      // Groups are handed over only after all edges are routed, since members join as their paths
      // are found.
      result.getGroups().addAll(groups.values());
      if (reroutingEnabled)
      {
        for (int i = 0; i < result.getRoutes().size(); i++)
        {
          final TreeEntry edge = Route.edgeOf(result.getRoute(i));
          if (context.crossings(edge) > 0)
          {
            // The old points are taken before removal so they can be restored if no new path is
            // found.
            final List before = Arrays.asList(Route.nodesOf(result.getRoute(i)));
            context.removeRoute(edge);
            if (!route(context, edge, matchers, groups))
            {
              context.addRoute(edge, before);
            }
          }
        }
      }
      // Spacing and the other stages work on all routes before any point is written back to the
      // graph.
      getPipeline().run(result);
      for (Iterator it = result.getRoutes().iterator(); it.hasNext();)
      {
        final Route route = (Route) it.next();
        final PointD[] points = Route.nodesOf(route);
        final TreeEntry edge = Route.edgeOf(route);
        // The first and last points become the ends and the rest the bends; each route needs at
        // least two points, and with exactly two it has no bends.
        graph.setSourcePoint(edge, points[0]);
        graph.setTargetPoint(edge, points[points.length - 1]);
        graph.setPoints(edge, new LinkedMap(Arrays.asList(points).subList(1, points.length - 1)));
      }
      if (polylineRoutingEnabled)
      {
        // Runs after the points are written back, since the stage lays out the graph itself.
        createPolylineStage().doLayout(graph);
      }
    }
    finally
    {
      // Runs even when routing throws, so no extension stays a listener and no node map outlives
      // the run.
      pathSearch.clear();
      for (Iterator it = partitionExtensions.iterator(); it.hasNext();)
      {
        final PartitionExtension extension = (PartitionExtension) it.next();
        extension.cleanup();
        context.removeDecompositionListener(extension);
      }
      graph.removeDataProvider(NodePortsInfo.KEY);
      graph.disposeNodeMap(portsInfo);
    }
  }

  /**
   * The stage that gives the edges routed in this run their diagonal segments, with this router's
   * settings.
   */
  private PolylineStage createPolylineStage()
  {
    final PolylineStage stage = new PolylineStage();
    stage.setSphereOfAction(sphereOfAction);
    stage.setSelectedEdgesDpKey(selectedEdgesDpKey);
    stage.setSelectedNodesDpKey(selectedNodesDpKey);
    stage.setMinimalNodeToEdgeDistance(minimalNodeToEdgeDistance);
    stage.setPreferredPolylineSegmentLength(preferredPolylineSegmentLength);
    stage.setMaximumNonOrthogonalSegmentRatio(maximumPolylineSegmentRatio);
    stage.minimalEndLength = SegmentContext.getLimit(new SegmentContext(this));
    return stage;
  }

  /**
   * Finds the edge's path through the context's path search and keeps it in the context; false
   * when there is none, and then the edge keeps its route.
   */
  private boolean route(RoutingContext context, TreeEntry edge, Map matchers, Map groups)
  {
    final LayoutGraphModel graph = context.getGraph();
    final ItemSet sourceGroup = groupOf(groups, graph, edge, true);
    final ItemSet targetGroup = groupOf(groups, graph, edge, false);
    // A group that already has a port shares it, so no candidate is chosen or reserved for this
    // end.
    final CandidateFilter sourcePort = hasPort(sourceGroup) ? null : choosePort(context, edge, true, matchers);
    final CandidateFilter targetPort = hasPort(targetGroup) ? null : choosePort(context, edge, false, matchers);
    final PortCandidateMatcher ports = context.getPortCandidateMatcher(edge);
    // The end point is the group's port if there is one, else the chosen candidate's location,
    // else the edge's current point.
    final PointD s = hasPort(sourceGroup) ? (PointD) sourceGroup.getList().get(0)
        : sourcePort != null ? ports.getLocation(sourcePort, true) : graph.getSourcePoint(edge);
    final PointD t = hasPort(targetGroup) ? (PointD) targetGroup.getList().get(0)
        : targetPort != null ? ports.getLocation(targetPort, false) : graph.getTargetPoint(edge);
    final EdgeInfo info = new EdgeInfo(edge, defaultDescriptor, s, context.cellAt(s, edge.getStartNode()),
        t, context.cellAt(t, edge.getEndNode()));
    Route found = null;
    // An end lying in no cell leaves the edge fixed with no search.
    if (info.getSourceCell() != null && info.getTargetCell() != null)
    {
      context.setCurrentEdge(info);
      context.getPathSearch().findPaths(context);
      found = context.getPathSearch().getFinalizedPath(edge);
    }
    else
    {
      info.setFixed(true);
    }
    if (found == null)
    {
      // Reservations are freed on failure, so later edges can take those candidates.
      release(edge.getStartNode(), sourcePort);
      release(edge.getEndNode(), targetPort);
      context.addRoute(edge, graph.getRoute(edge));
      return false;
    }
    final PathItem last = found.getEntrance(found.length() - 1);
    // Only a found path joins its groups, so a group's port is always the end point of a routed
    // member.
    join(sourceGroup, s, last, edge);
    join(targetGroup, t, last, edge);
    context.addRoute(edge, Arrays.asList(Route.nodesOf(found)));
    return true;
  }

  /**
   * The group of the edges at the edge's source or target node that have its group id there; null
   * when it has none.
   */
  private static ItemSet groupOf(Map groups, LayoutGraphModel graph, TreeEntry edge, boolean source)
  {
    final Handle ids = graph.entryFor(source ? EdgeKeys.SOURCE_GROUP_KEY : EdgeKeys.TARGET_GROUP_KEY);
    final Object id = ids != null ? ids.get(edge) : null;
    if (id == null)
    {
      return null;
    }
    // The key holds node, id and end, so source and target groups at one node with one id stay
    // apart; the map maps a key to itself, so later equal keys get the first instance.
    final ItemSet key = new ItemSet(source ? edge.getStartNode() : edge.getEndNode(), id, source);
    ItemSet group = (ItemSet) groups.get(key);
    if (group == null)
    {
      groups.put(key, key);
      group = key;
    }
    return group;
  }

  private static boolean hasPort(ItemSet group)
  {
    return group != null && !group.getList().isEmpty();
  }

  /**
   * The first member of a group fixes the group's port; the group's list holds the port and then
   * its members, and its items the members' paths.
   */
  private static void join(ItemSet group, PointD port, PathItem last, TreeEntry edge)
  {
    if (group != null)
    {
      // The first edge to join puts the port at index 0; the members and their paths follow in one
      // order.
      if (group.getList().isEmpty())
      {
        group.getList().add(port);
      }
      // An edge joins once, so a rerouted member is not added twice.
      if (!group.getList().contains(edge))
      {
        group.getList().add(edge);
        group.addItem(last);
      }
    }
  }

  /**
   * The best free port candidate of the edge's end node for this edge, now reserved; null when
   * the node has none.
   */
  private static CandidateFilter choosePort(RoutingContext context, TreeEntry edge, boolean source, Map matchers)
  {
    final GraphNode node = source ? edge.getStartNode() : edge.getEndNode();
    final NodePortsInfo info = NodePortsInfo.get(node);
    if (info == null)
    {
      return null;
    }
    CandidateSource matcher = (CandidateSource) matchers.get(node);
    // One matcher per node and run, so what it hands out is not handed out again.
    if (matcher == null)
    {
      // A node with NodePortsInfo must also have a ScoringLayout under ScoringLayout.KEY.
      matcher = ((ScoringLayout) context.getGraph().entryFor(ScoringLayout.KEY).get(node)).createMatcher();
      matchers.put(node, matcher);
    }
    final CandidateRef chosen;
    try
    {
      chosen = matcher.selectBest(edge, source, ALL_SIDES);
    }
    catch (IllegalStateException noneLeft)
    {
      return null;
    }
    info.reserve(chosen.candidate());
    return chosen.candidate();
  }

  private static void release(GraphNode node, CandidateFilter port)
  {
    if (port != null)
    {
      // A port is only non-null when choosePort found NodePortsInfo for the node, so get does not
      // return null here.
      NodePortsInfo.get(node).release(port);
    }
  }

  static int direction(PointD from, PointD to)
  {
    // x is tested first, so a diagonal step (0,0) to (5,5) counts as EAST; y grows downward, so a
    // larger y is SOUTH; equal points give NONE.
    if (to.x > from.x)
    {
      return EAST;
    }
    if (to.x < from.x)
    {
      return WEST;
    }
    if (to.y > from.y)
    {
      return SOUTH;
    }
    return to.y < from.y ? NORTH : NONE;
  }

  /**
   * The direction of a path that goes from one cell into its neighbour through their border.
   */
  static int directionOf(Cell from, Cell to, CellSegment border)
  {
    // A vertical border lies between cells side by side, so their left edges decide east or west;
    // otherwise their top edges decide south or north.
    if (border.isVertical())
    {
      return to.getBounds().getX() > from.getBounds().getX() ? EAST : WEST;
    }
    return to.getBounds().getY() > from.getBounds().getY() ? SOUTH : NORTH;
  }
}
