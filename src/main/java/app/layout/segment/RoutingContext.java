package app.layout.segment;

import app.geom.LayoutGraphModel;
import app.geom.Margins;
import app.geom.NodeLabelLayoutModel;
import app.geom.PointD;
import app.geom.Rect;
import app.layout.NodeInsets;
import app.layout.grouping.GroupInfo;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One run of the router, as its partition and as the context of its path search.
 * <p>
 * The partition cuts the plane (see ObstacleDecomposition) along the sides of the obstacles: those
 * of each node (its box, and with the router's setting its labels), any made through
 * createObstacle, and each node's halo, the band of the minimal node to edge distance around it;
 * a free frame lies around them all. Each finished cell learns the nodes whose halo covers it
 * (CellKeys.PRIMARY_NODES) and those whose obstacles cover it (SECONDARY_NODES), and then the
 * listeners hear of it, the router's partition extensions among them.
 * <p>
 * The search context holds the path search, the edges of the run, the current edge with its source
 * and target cells, and the result. It also keeps the routes found so far, for counting crossings.
 */
public class RoutingContext
    implements DynamicPartition, DecompositionListener
{
  private final ObstacleDecomposition decomposition = new ObstacleDecomposition();
  private final List listeners = new ArrayList();
  /**
   * There is one obstacle per data: a second createObstacle for the same data replaces the first,
   * in place in the order.
   */
  private final Map obstacles = new LinkedHashMap();
  /**
   * Halos are kept apart from obstacles, keyed by their obstacle, so cellFinalized can tell a
   * node's halo from its box.
   */
  private final Map halos = new HashMap();
  private final Map labelOwners = new HashMap();
  private ClassFlags costAreas = new ClassFlags();
  private SearchConfiguration configuration;
  /**
   * Matchers are made once per edge and kept across init and clear.
   */
  private final Map matchers = new HashMap();
  /**
   * Each edge maps to its route as a list of two-point segments.
   */
  private final Map routes = new LinkedHashMap();
  private final PathFinder pathSearch;
  private final EdgeList2 edges = new EdgeList2();
  private final LayoutResult result = new LayoutResult(this);
  private EdgeInfo current;
  private final List sourceCells = new ArrayList();
  private final List targetCells = new ArrayList();

  public RoutingContext(PathFinder pathSearch)
  {
    this.pathSearch = pathSearch;
  }

  public SearchConfiguration getConfiguration()
  {
    return configuration;
  }

  LayoutGraphModel getGraph()
  {
    return configuration.getGraph();
  }

  EdgeRouter getEdgeRouter()
  {
    return configuration.getEdgeRouter();
  }

  GroupInfo getGrouping()
  {
    return configuration.getGrouping();
  }

  Rect getNodeBounds(GraphNode node)
  {
    final LayoutGraphModel graph = getGraph();
    return new Rect(graph.getX(node), graph.getY(node), graph.getWidth(node), graph.getHeight(node));
  }

  PortCandidateMatcher getPortCandidateMatcher(TreeEntry edge)
  {
    PortCandidateMatcher matcher = (PortCandidateMatcher) matchers.get(edge);
    if (matcher == null)
    {
      matcher = new PortCandidateMatcher(this, edge);
      matchers.put(edge, matcher);
    }
    return matcher;
  }

  /**
   * The node's box grown on every side by the minimal node to edge distance and its insets.
   */
  Rect getHalo(GraphNode node)
  {
    final double d = getEdgeRouter().getMinimalNodeToEdgeDistance();
    final Margins insets = NodeInsets.of(getGraph(), node);
    final Rect b = getNodeBounds(node);
    // A box (10, 10, 40, 20) with distance 10 and insets of 2 all round gives (-2, -2, 64, 44).
    return new Rect(b.getX() - d - insets.left, b.getY() - d - insets.top,
        b.getWidth() + 2 * d + insets.left + insets.right,
        b.getHeight() + 2 * d + insets.top + insets.bottom);
  }

  ClassFlags getCostAreas()
  {
    return costAreas;
  }

  // the partition

  /**
   * Makes the cells for the configuration's graph: the obstacles of the nodes are made, the
   * router's partition extensions prepare and listen, and the plane is cut.
   */
  public void init(SearchConfiguration configuration)
  {
    this.configuration = configuration;
    // Obstacles are not cleared here. Those from createObstacle before init stay in the cut, while
    // node obstacles are replaced by their node key.
    decomposition.clear();
    halos.clear();
    labelOwners.clear();
    costAreas = new ClassFlags();
    final GraphNode[] nodes = getGraph().getNodeArray();
    for (int i = 0; i < nodes.length; i++)
    {
      // The node's box is keyed by the node, so obstacleFor and cellsOf find it.
      createObstacle(getNodeBounds(nodes[i]), nodes[i]);
      if (getEdgeRouter().isConsiderNodeLabelsEnabled())
      {
        final Rect b = getNodeBounds(nodes[i]);
        final NodeLabelLayoutModel[] labels = getGraph().getNodeLabels(nodes[i]);
        for (int k = 0; k < labels.length; k++)
        {
          final Rect l = labels[k].getAbsoluteBox().getBounds();
          // With inner labels ignored, a label wholly inside its node's box makes no obstacle.
          if (!getEdgeRouter().isIgnoreInnerNodeLabelsEnabled() || !b.contains(l))
          {
            createObstacle(l, labels[k]);
            // This lets ownerOf map the label's obstacle to its node, so the cell lists that node.
            labelOwners.put(labels[k], nodes[i]);
          }
        }
      }
      halos.put(new SegmentObstacle(getHalo(nodes[i]), nodes[i]), nodes[i]);
    }
    final List all = new ArrayList(obstacles.values());
    all.addAll(halos.keySet());
    // With no nodes and no obstacles, init stops before the extensions prepare and before the cut,
    // leaving no cells.
    if (all.isEmpty())
    {
      return;
    }
    for (Iterator i = getEdgeRouter().getRegisteredPartitionExtensions().iterator(); i.hasNext();)
    {
      final PartitionExtension extension = (PartitionExtension) i.next();
      extension.preparePartition(configuration, this);
      // Listeners outlast init, so each extension is registered only once over repeated runs.
      if (!listeners.contains(extension))
      {
        listeners.add(extension);
      }
    }
    // Removing first keeps this context from being added twice when init runs again.
    decomposition.removeDecompositionListener(this);
    decomposition.addDecompositionListener(this);
    // The frame is the minimal distance plus 10. With distance 10 and obstacles spanning x 0 to
    // 100, the plane runs from -20 with width 140.
    decomposition.init(all, frame(all, getEdgeRouter().getMinimalNodeToEdgeDistance() + 10));
  }

  /**
   * The box around all obstacles, grown on every side by the frame.
   */
  private static Rect frame(List obstacles, double frame)
  {
    // The list is never empty here, since init returns before calling this on no obstacles.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (Iterator i = obstacles.iterator(); i.hasNext();)
    {
      final Rect b = ((SegmentObstacle) i.next()).bounds();
      minX = Math.min(minX, b.getX());
      minY = Math.min(minY, b.getY());
      maxX = Math.max(maxX, b.getX() + b.getWidth());
      maxY = Math.max(maxY, b.getY() + b.getHeight());
    }
    return new Rect(minX - frame, minY - frame, maxX - minX + 2 * frame, maxY - minY + 2 * frame);
  }

  /**
   * Drops the cells and the obstacles.
   */
  public void clear()
  {
    decomposition.clear();
    obstacles.clear();
    halos.clear();
    labelOwners.clear();
    costAreas = new ClassFlags();
  }

  public void addDecompositionListener(DecompositionListener listener)
  {
    listeners.add(listener);
  }

  public void removeDecompositionListener(DecompositionListener listener)
  {
    listeners.remove(listener);
  }

  public void cellCreated(Cell cell)
  {
    // Notification runs over a copy, so a listener may add or remove listeners meanwhile.
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
    {
      ((DecompositionListener) i.next()).cellCreated(cell);
    }
  }

  public void cellSubdivided(Cell cell, List parts)
  {
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
    {
      ((DecompositionListener) i.next()).cellSubdivided(cell, parts);
    }
  }

  /**
   * Notes in the cell whose halos and whose obstacles cover it, then tells the listeners.
   */
  public void cellFinalized(Cell cell)
  {
    final List primary = new ArrayList();
    final List secondary = new ArrayList();
    for (Iterator i = decomposition.obstacles(cell).iterator(); i.hasNext();)
    {
      final SegmentObstacle obstacle = (SegmentObstacle) i.next();
      // A halo's owner is its node. Other obstacles go through ownerOf; data that is not a node,
      // such as from createObstacle, is dropped by the instanceof test.
      final Object owner = halos.containsKey(obstacle) ? halos.get(obstacle) : ownerOf(obstacle.data());
      final List nodes = halos.containsKey(obstacle) ? primary : secondary;
      // Each node is listed at most once per list.
      if (owner instanceof GraphNode && !nodes.contains(owner))
      {
        nodes.add(owner);
      }
    }
    // The lists are set before the listeners hear of the cell, so they can read them.
    cell.setAttribute(CellKeys.PRIMARY_NODES, primary);
    cell.setAttribute(CellKeys.SECONDARY_NODES, secondary);
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
    {
      ((DecompositionListener) i.next()).cellFinalized(cell);
    }
  }

  /**
   * The node that an obstacle's data stands for: the node itself, or the node of a label.
   */
  Object ownerOf(Object data)
  {
    return labelOwners.containsKey(data) ? labelOwners.get(data) : data;
  }

  /**
   * The cells of the partition, in the order they were finished.
   */
  List getCells()
  {
    return decomposition.getCells();
  }

  public List neighbors(Cell cell)
  {
    return decomposition.neighbors(cell);
  }

  /**
   * The nodes whose obstacles cover the cell.
   */
  public List nodes(Cell cell)
  {
    final List nodes = (List) cell.getAttribute(CellKeys.SECONDARY_NODES);
    // This returns a copy, and an empty list for a cell not yet finalized.
    return nodes != null ? new ArrayList(nodes) : new ArrayList();
  }

  /**
   * The obstacles that cover the cell, halos aside.
   */
  public List obstacles(Cell cell)
  {
    final List found = new ArrayList(decomposition.obstacles(cell));
    found.removeAll(halos.keySet());
    return found;
  }

  /**
   * The cells that the node's box covers.
   */
  public List cellsOf(GraphNode node)
  {
    final SegmentObstacle obstacle = obstacleFor(node);
    // A node without an obstacle yields an empty list.
    return obstacle != null ? new ArrayList(decomposition.cellsOfObstacle(obstacle)) : new ArrayList();
  }

  public List cellsIn(Rect area)
  {
    return decomposition.cellsIn(area);
  }

  public Rect bounds()
  {
    return decomposition.bounds();
  }

  /**
   * An obstacle for the data, which the next init cuts the plane along.
   */
  public SegmentObstacle createObstacle(Rect bounds, Object data)
  {
    final SegmentObstacle obstacle = new SegmentObstacle(bounds, data);
    obstacles.put(data, obstacle);
    return obstacle;
  }

  public SegmentObstacle obstacleFor(Object data)
  {
    return (SegmentObstacle) obstacles.get(data);
  }

  /**
   * The cell that holds the point, preferring one that the given node covers.
   */
  Cell cellAt(PointD p, GraphNode node)
  {
    Cell found = null;
    // All cells are scanned in finish order. Without a cell covered by the node, the first cell
    // holding the point wins.
    for (Iterator i = getCells().iterator(); i.hasNext();)
    {
      final Cell cell = (Cell) i.next();
      if (cell.getBounds().contains(p))
      {
        // This reads the list without a null check, so every cell must have been finalized.
        if (((List) cell.getAttribute(CellKeys.SECONDARY_NODES)).contains(node))
        {
          return cell;
        }
        if (found == null)
        {
          found = cell;
        }
      }
    }
    return found;
  }

  // the search context

  public PathFinder getPathSearch()
  {
    return pathSearch;
  }

  /**
   * The edges of the run that are routed.
   */
  public EdgeIterator getEdges()
  {
    return edges.edges();
  }

  void addEdge(TreeEntry edge)
  {
    edges.add(edge);
  }

  /**
   * Makes the edge of the info the one searched for, starting from its source cell and ending in
   * its target cell.
   */
  void setCurrentEdge(EdgeInfo info)
  {
    // One source and one target cell remain; addSourceCell and addTargetCell can add more
    // afterwards.
    current = info;
    sourceCells.clear();
    targetCells.clear();
    sourceCells.add(info.getSourceCell());
    targetCells.add(info.getTargetCell());
    result.addEdgeInfo(info);
  }

  EdgeInfo getCurrentEdgeInfo()
  {
    return current;
  }

  public TreeEntry getCurrentEdge()
  {
    return current != null ? current.getEdge() : null;
  }

  public SegmentSettings getCurrentEdgeLayoutDescriptor()
  {
    return current != null ? current.getDescriptor() : null;
  }

  public int sourceCellCount()
  {
    return sourceCells.size();
  }

  public void addSourceCell(Cell cell)
  {
    sourceCells.add(cell);
  }

  public Cell getSourceCell(int index)
  {
    return (Cell) sourceCells.get(index);
  }

  public boolean isSourceCell(Cell cell)
  {
    return sourceCells.contains(cell);
  }

  /**
   * A cell over the box around all source cells; null when there are none.
   */
  public Cell getCombinedSourceCell()
  {
    return combine(sourceCells);
  }

  public int targetCellCount()
  {
    return targetCells.size();
  }

  public void addTargetCell(Cell cell)
  {
    targetCells.add(cell);
  }

  public Cell getTargetCell(int index)
  {
    return (Cell) targetCells.get(index);
  }

  public boolean isTargetCell(Cell cell)
  {
    return targetCells.contains(cell);
  }

  /**
   * A cell over the box around all target cells; null when there are none.
   */
  public Cell getCombinedTargetCell()
  {
    return combine(targetCells);
  }

  private Cell combine(List cells)
  {
    if (cells.isEmpty())
    {
      return null;
    }
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (Iterator i = cells.iterator(); i.hasNext();)
    {
      final Cell cell = (Cell) i.next();
      minX = Math.min(minX, cell.minX());
      minY = Math.min(minY, cell.minY());
      maxX = Math.max(maxX, cell.maxX());
      maxY = Math.max(maxY, cell.maxY());
    }
    // The combined cell has index -1 and is not among the partition's cells.
    return new Cell(decomposition, -1, new Rect(minX, minY, maxX - minX, maxY - minY));
  }

  public LayoutResult getPathSearchResult()
  {
    return result;
  }

  /**
   * Keeps the route of an edge, so later paths can count their crossings with it.
   */
  void addRoute(TreeEntry edge, List points)
  {
    final List segments = new ArrayList();
    // A route of n points gives n - 1 segments; a single point gives none. A new route for the
    // edge replaces the old one.
    for (int i = 0; i + 1 < points.size(); i++)
    {
      segments.add(new PointD[]{(PointD) points.get(i), (PointD) points.get(i + 1)});
    }
    routes.put(edge, segments);
  }

  void removeRoute(TreeEntry edge)
  {
    routes.remove(edge);
  }

  /**
   * How many segments of kept routes the segment from a to b crosses.
   */
  int crossings(PointD a, PointD b)
  {
    int count = 0;
    for (Iterator r = routes.values().iterator(); r.hasNext();)
    {
      for (Iterator i = ((List) r.next()).iterator(); i.hasNext();)
      {
        final PointD[] s = (PointD[]) i.next();
        // Only proper crossings of a horizontal and a vertical segment count.
        if (crosses(a, b, s[0], s[1]))
        {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * How many segments of the kept routes of other edges than the given ones run in the cell beside
   * the segment from a to b, along a common stretch, when the cell is too narrow to hold them and
   * that segment the distance apart; 0 when it is wide enough.
   */
  int closeParallels(Cell cell, PointD a, PointD b, double distance, Collection skipped)
  {
    final boolean horizontal = a.y == b.y;
    int count = 0;
    for (Iterator r = routes.entrySet().iterator(); r.hasNext();)
    {
      final Map.Entry route = (Map.Entry) r.next();
      for (Iterator i = ((List) route.getValue()).iterator(); i.hasNext() && !skipped.contains(route.getKey());)
      {
        final PointD[] s = (PointD[]) i.next();
        // This counts segments parallel to a-b that lie across the cell's span and share more than
        // a point with a-b along its axis.
        if (horizontal ? s[0].y == s[1].y && cell.minY() <= s[0].y && s[0].y <= cell.maxY() && overlap(a.x, b.x, s[0].x, s[1].x)
            : s[0].x == s[1].x && cell.minX() <= s[0].x && s[0].x <= cell.maxX() && overlap(a.y, b.y, s[0].y, s[1].y))
        {
          count++;
        }
      }
    }
    // With 3 such segments, distance 10 and cell height 25, 30 > 25 gives 3; with a height of 30
    // the result is 0.
    return count * distance > (horizontal ? cell.height() : cell.width()) ? count : 0;
  }

  /**
   * Whether the stretches from a to b and from c to d have more than a point in common.
   */
  private static boolean overlap(double a, double b, double c, double d)
  {
    // Stretches 0 to 10 and 10 to 20 share only 10, which gives false; 0 to 10 and 5 to 20 give
    // true.
    return Math.max(Math.min(a, b), Math.min(c, d)) < Math.min(Math.max(a, b), Math.max(c, d));
  }

  /**
   * How many crossings the kept route of the edge has with the other kept routes.
   */
  int crossings(TreeEntry edge)
  {
    // The edge's own route is taken out so it is not counted against itself. The edge must have a
    // kept route, and putting it back moves it to the end of the order.
    final List own = (List) routes.remove(edge);
    int count = 0;
    for (Iterator i = own.iterator(); i.hasNext();)
    {
      final PointD[] s = (PointD[]) i.next();
      count += crossings(s[0], s[1]);
    }
    routes.put(edge, own);
    return count;
  }

  /**
   * Whether a horizontal and a vertical segment cross inside both.
   */
  private static boolean crosses(PointD a, PointD b, PointD c, PointD d)
  {
    // Touching at an end point or running along the same line is not a crossing.
    if (a.y == b.y && c.x == d.x)
    {
      return Math.min(a.x, b.x) < c.x && c.x < Math.max(a.x, b.x)
          && Math.min(c.y, d.y) < a.y && a.y < Math.max(c.y, d.y);
    }
    if (a.x == b.x && c.y == d.y)
    {
      // The pair is swapped so the horizontal one comes first; two parallel segments give false.
      return crosses(c, d, a, b);
    }
    return false;
  }
}
