package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import app.geom.PointD;
import app.layout.stage.LayoutStageBase;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Property;

import java.util.Iterator;

/**
 * A stage for a tree layouter: the edges it deletes for the core, those that close a cycle, are
 * marked in an edge map after the core has run, and {@link #write} makes each marked edge a straight
 * line between the centers of its nodes.
 */
public class StateWriter extends LayoutStageBase {

  protected void onChange(LayoutGraphModel graph, EdgeList2 deletedEdges) {
    // The marks live only for the write call; the map is disposed right after it.
    Property marked = graph.createEdgeMap();
    for (Iterator it = deletedEdges.iterator(); it.hasNext(); ) {
      marked.setBool(it.next(), true);
    }
    write(graph, marked);
    graph.disposeEdgeMap(marked);
  }

  /**
   * Makes each edge that the property marks a straight line between the centers of its nodes.
   */
  protected void write(LayoutGraphModel graph, Property tempProperty) {
    // Walks every edge of the graph; unmarked edges keep their paths.
    for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
      if (tempProperty.getBool(edges.getNode())) {
        Path path = graph.edgeRealizerOf(edges.getNode());
        // Without bends the path runs straight from its source end to its target end.
        path.clearPoints();
        path.setSourcePoint(PointD.ORIGIN);
        path.setTargetPoint(PointD.ORIGIN);
      }
    }
  }
}
