package app.layout.stage;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.Layouter;
import app.geom.PointD;
import app.graph.support.ExportContext;
import app.layout.grouping.GroupingKeys;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hides from its core what the core cannot handle and puts it back afterwards: the nodes that are
 * not selected (when only the selection is laid out), the group nodes, and all but one edge of each
 * bundle of parallel edges. The hidden parallel edges are then routed beside the edge that stayed,
 * a distance apart. A disabled stage hands the graph to its core unchanged.
 */
public class ConfigurableStage extends LayoutStageBase {

  /** Node data: true for the selected nodes. */
  public static final Object SELECTED_KEY = "app.layout.stage.ConfigurableStage.SELECTED_KEY";

  private static final double DISTANCE = 10;

  private boolean enabled = true;
  private boolean selectedOnly;
  private boolean groupHiding = true;
  private boolean parallelEdges = true;
  private boolean directed;
  private boolean consistent;
  private boolean orthogonal;

  public ConfigurableStage() {
  }

  public ConfigurableStage(Layouter core) {
    super(core);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /** Lays out only the nodes marked in the {@link #SELECTED_KEY} data. */
  public void setSelectedOnly(boolean selectedOnly) {
    this.selectedOnly = selectedOnly;
  }

  public void setGroupHiding(boolean groupHiding) {
    this.groupHiding = groupHiding;
  }

  public void setParallelEdges(boolean parallelEdges) {
    this.parallelEdges = parallelEdges;
  }

  /** Directed: only edges of the same direction count as parallel. */
  public void setDirected(boolean directed) {
    this.directed = directed;
  }

  /** Consistent: all parallel edges of a bundle lie on the same side of the edge that stayed. */
  public void setConsistent(boolean consistent) {
    this.consistent = consistent;
  }

  /** Orthogonal: a parallel edge is moved along both axes, so orthogonal routes stay orthogonal. */
  public void setOrthogonal(boolean orthogonal) {
    this.orthogonal = orthogonal;
  }

  public boolean canLayout(LayoutGraphModel graph) {
    if (!enabled) {
      return canLayoutCore(graph);
    }
    // This hides exactly what doLayout hides, so the answer matches what the core will actually
    // get. The finally block restores the graph even when the core throws.
    ExportContext hider = new ExportContext(graph);
    hide(graph, hider);
    try {
      return canLayoutCore(graph);
    } finally {
      hider.unhideAll();
    }
  }

  public void doLayout(LayoutGraphModel graph) {
    if (!enabled) {
      doLayoutCore(graph);
      return;
    }
    ExportContext hider = new ExportContext(graph);
    Map kept = hide(graph, hider);
    try {
      doLayoutCore(graph);
    } finally {
      hider.unhideAll();
    }
    // This runs after unhiding, because the hidden edges must be back in the graph to take points.
    // It is skipped when the core throws.
    routeParallelEdges(graph, kept);
  }

  /**
   * Hides the nodes, then the parallel edges; gives each hidden parallel edge the edge that stayed.
   */
  private Map hide(LayoutGraphModel graph, ExportContext hider) {
    final Handle selected = graph.entryFor(SELECTED_KEY);
    final Handle groups = graph.entryFor(GroupingKeys.GROUP_KEY);
    KeyMap nodes = new KeyMap();
    for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
      GraphNode node = c.getOwner();
      // && binds tighter than ||. A node is hidden when it is unselected in selected-only mode, or
      // when it is a group node. If a data map is missing, that test hides nothing.
      if (selectedOnly && selected != null && !selected.getBool(node)
          || groupHiding && groups != null && groups.getBool(node)) {
        nodes.add(node);
      }
    }
    hider.hideNodes(nodes);
    Map kept = new LinkedHashMap();
    if (parallelEdges) {
      Map first = new HashMap();
      for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
        TreeEntry edge = it.getNode();
        int s = edge.getStartNode().index();
        int t = edge.getEndNode().index();
        // When undirected, the smaller index comes first, so 5->2 and 2->5 both get the key "2,5".
        // Self-loops at one node share a key such as "4,4".
        Object pair = directed || s < t ? s + "," + t : t + "," + s;
        if (first.containsKey(pair)) {
          // Each later edge maps to the first edge with its key. The LinkedHashMap keeps edge
          // order, so offsets are handed out in edge order.
          kept.put(edge, first.get(pair));
        } else {
          first.put(pair, edge);
        }
      }
      for (Iterator it = kept.keySet().iterator(); it.hasNext(); ) {
        hider.hideEdge((TreeEntry) it.next());
      }
    }
    return kept;
  }

  private void routeParallelEdges(LayoutGraphModel graph, Map kept) {
    Map count = new HashMap();
    for (Iterator it = kept.keySet().iterator(); it.hasNext(); ) {
      TreeEntry edge = (TreeEntry) it.next();
      TreeEntry stayed = (TreeEntry) kept.get(edge);
      // k counts, from 1, the hidden edges given to the same stayed edge. With DISTANCE 10 the
      // offsets run 10, -10, 20, -20 when not consistent, and 10, 20, 30 when consistent.
      int k = count.containsKey(stayed) ? ((Integer) count.get(stayed)).intValue() + 1 : 1;
      count.put(stayed, Integer.valueOf(k));
      // 1, 2, 3, ... on one side, or 1, -1, 2, -2, ... on both sides
      double d = DISTANCE * (consistent ? k : (k % 2 == 1 ? (k + 1) / 2 : -k / 2));
      LinkedMap route = graph.getRoute(stayed);
      PointD a = (PointD) route.first();
      // The stayed route must have at least two points.
      PointD b = (PointD) route.get(1);
      // The length is clamped so that a first segment of length zero does not divide by zero.
      double length = Math.max(1e-9, Math.hypot(b.x - a.x, b.y - a.y));
      // Otherwise the shift is d along the normal of the stayed route's first segment. In
      // orthogonal mode x and y both move by d, which keeps axis-parallel segments axis-parallel.
      double dx = orthogonal ? d : -d * (b.y - a.y) / length;
      double dy = orthogonal ? d : d * (b.x - a.x) / length;
      LinkedMap moved = new LinkedMap();
      for (Iterator p = route.iterator(); p.hasNext(); ) {
        PointD point = (PointD) p.next();
        moved.add(new PointD(point.x + dx, point.y + dy));
      }
      // An edge that runs the other way from the stayed edge gets the moved route reversed, so its
      // points start at its own source.
      if (edge.getStartNode() != stayed.getStartNode()) {
        java.util.Collections.reverse(moved);
      }
      // The first and last moved points become the ports; the points between them become the
      // bends.
      graph.setSourcePoint(edge, (PointD) moved.remove(0));
      graph.setTargetPoint(edge, (PointD) moved.remove(moved.size() - 1));
      graph.setPoints(edge, moved);
    }
  }
}
