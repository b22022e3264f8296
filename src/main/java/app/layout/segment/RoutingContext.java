package app.layout.segment;

import app.geom.LayoutGraphModel;
import app.geom.Margins;
import app.geom.NodeLabelLayoutModel;
import app.geom.PointD;
import app.geom.Rect;
import app.layout.NodeInsets;
import app.layout.grouping.GroupInfo;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * One run of the router: the graph, its grouping, and the partition of the plane into cells along
 * the sides of every obstacle (a node, and with the router's setting its labels) and of every
 * node's halo, the band of the minimal node to edge distance around it. It also keeps the routes
 * found so far.
 */
class RoutingContext
{
  private final EdgeRouter router;
  private final LayoutGraphModel graph;
  private final GroupInfo grouping;
  final List cells = new ArrayList();
  private final Map matchers = new HashMap();
  private final Map routes = new LinkedHashMap();

  RoutingContext(EdgeRouter router, LayoutGraphModel graph)
  {
    this.router = router;
    this.graph = graph;
    this.grouping = new GroupInfo(graph);
    partition();
  }

  LayoutGraphModel getGraph()
  {
    return graph;
  }

  EdgeRouter getEdgeRouter()
  {
    return router;
  }

  GroupInfo getGrouping()
  {
    return grouping;
  }

  Rect getNodeBounds(GraphNode node)
  {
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
   * The boxes that a path not ending at the node must keep out of: the node's, and where the router
   * considers node labels, those of its labels (those inside the node aside, when inner labels are
   * ignored).
   */
  List getObstacles(GraphNode node)
  {
    final List boxes = new ArrayList();
    final Rect b = getNodeBounds(node);
    boxes.add(b);
    if (router.isConsiderNodeLabelsEnabled())
    {
      final NodeLabelLayoutModel[] labels = graph.getNodeLabels(node);
      for (int i = 0; i < labels.length; i++)
      {
        final Rect l = labels[i].getAbsoluteBox().getBounds();
        if (!router.isIgnoreInnerNodeLabelsEnabled() || !b.contains(l))
        {
          boxes.add(l);
        }
      }
    }
    return boxes;
  }

  /**
   * The node's box grown on every side by the minimal node to edge distance and its insets.
   */
  Rect getHalo(GraphNode node)
  {
    final double d = router.getMinimalNodeToEdgeDistance();
    final Margins insets = NodeInsets.of(graph, node);
    final Rect b = getNodeBounds(node);
    return new Rect(b.getX() - d - insets.left, b.getY() - d - insets.top,
        b.getWidth() + 2 * d + insets.left + insets.right,
        b.getHeight() + 2 * d + insets.top + insets.bottom);
  }

  /**
   * Cuts the plane along the sides of all nodes and halos, with a free frame around them, and
   * links each cell to its neighbours.
   */
  private void partition()
  {
    final TreeSet xs = new TreeSet();
    final TreeSet ys = new TreeSet();
    final GraphNode[] nodes = graph.getNodeArray();
    for (int i = 0; i < nodes.length; i++)
    {
      for (Iterator o = getObstacles(nodes[i]).iterator(); o.hasNext();)
      {
        final Rect b = (Rect) o.next();
        xs.add(new Double(b.getX()));
        xs.add(new Double(b.getX() + b.getWidth()));
        ys.add(new Double(b.getY()));
        ys.add(new Double(b.getY() + b.getHeight()));
      }
      final Rect h = getHalo(nodes[i]);
      xs.add(new Double(h.getX()));
      xs.add(new Double(h.getX() + h.getWidth()));
      ys.add(new Double(h.getY()));
      ys.add(new Double(h.getY() + h.getHeight()));
    }
    if (xs.isEmpty())
    {
      return;
    }
    final double frame = router.getMinimalNodeToEdgeDistance() + 10;
    xs.add(new Double(((Double) xs.first()).doubleValue() - frame));
    xs.add(new Double(((Double) xs.last()).doubleValue() + frame));
    ys.add(new Double(((Double) ys.first()).doubleValue() - frame));
    ys.add(new Double(((Double) ys.last()).doubleValue() + frame));
    final double[] x = values(xs);
    final double[] y = values(ys);
    final Cell[][] grid = new Cell[x.length - 1][y.length - 1];
    for (int i = 0; i < x.length - 1; i++)
    {
      for (int j = 0; j < y.length - 1; j++)
      {
        final Cell cell = new Cell(new Rect(x[i], y[j], x[i + 1] - x[i], y[j + 1] - y[j]));
        final List primary = new ArrayList();
        final List secondary = new ArrayList();
        for (int k = 0; k < nodes.length; k++)
        {
          if (getHalo(nodes[k]).intersects(cell.getBounds()))
          {
            primary.add(nodes[k]);
          }
          for (Iterator o = getObstacles(nodes[k]).iterator(); o.hasNext();)
          {
            if (((Rect) o.next()).intersects(cell.getBounds()))
            {
              secondary.add(nodes[k]);
              break;
            }
          }
        }
        cell.setAttribute(CellKeys.PRIMARY_NODES, primary);
        cell.setAttribute(CellKeys.SECONDARY_NODES, secondary);
        grid[i][j] = cell;
        cells.add(cell);
        if (i > 0)
        {
          link(grid[i - 1][j], cell, new CellSegment(y[j], y[j + 1], x[i], true));
        }
        if (j > 0)
        {
          link(grid[i][j - 1], cell, new CellSegment(x[i], x[i + 1], y[j], false));
        }
      }
    }
  }

  private static void link(Cell a, Cell b, CellSegment border)
  {
    a.link(b, border);
    b.link(a, border);
  }

  private static double[] values(TreeSet set)
  {
    final double[] values = new double[set.size()];
    int i = 0;
    for (Iterator it = set.iterator(); it.hasNext();)
    {
      values[i++] = ((Double) it.next()).doubleValue();
    }
    return values;
  }

  /**
   * The cell that holds the point, preferring one inside the given node.
   */
  Cell cellAt(PointD p, GraphNode node)
  {
    Cell found = null;
    for (Iterator i = cells.iterator(); i.hasNext();)
    {
      final Cell cell = (Cell) i.next();
      if (cell.getBounds().contains(p))
      {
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

  /**
   * Keeps the route of an edge, so later paths can count their crossings with it.
   */
  void addRoute(TreeEntry edge, List points)
  {
    final List segments = new ArrayList();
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
        if (crosses(a, b, s[0], s[1]))
        {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * How many crossings the kept route of the edge has with the other kept routes.
   */
  int crossings(TreeEntry edge)
  {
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
    if (a.y == b.y && c.x == d.x)
    {
      return Math.min(a.x, b.x) < c.x && c.x < Math.max(a.x, b.x)
          && Math.min(c.y, d.y) < a.y && a.y < Math.max(c.y, d.y);
    }
    if (a.x == b.x && c.y == d.y)
    {
      return crosses(c, d, a, b);
    }
    return false;
  }
}
