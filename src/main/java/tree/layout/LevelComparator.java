package tree.layout;

import java.util.Comparator;

/**
 * A Comparator used to sort edges by the level of their target nodes.
 */
class LevelComparator implements Comparator {
  private final LevelSorter this$0;

  LevelComparator(final LevelSorter this$0) {
    this.this$0 = this$0;
  }

  /**
   * Edges are ordered by their target's level, ascending; targets on the same level are ordered by
   * adjusted y.
   */
  public int compare(Object a, Object b) {
    final app.treemap.GraphNode nodeA = ((app.treemap.TreeEntry)a).getEndNode();
    final app.treemap.GraphNode nodeB = ((app.treemap.TreeEntry)b).getEndNode();
    final app.treemap.Graph2 owner = nodeA.getGraph();
    final app.treemap.Handle layers = owner.entryFor(LevelSorter.LEVEL_KEY);
    app.treemap.Handle layersMap;
    if (layers != null) {
      layersMap = layers;
    }
    else {
      // When the graph has no level data, every target is looked up in a FallbackProvider instead.
      layersMap = new FallbackProvider(null);
    }
    final int layerA = layersMap.getInt(nodeA);
    final int layerB = layersMap.getInt(nodeB);
    if (layerA == layerB) {
      final app.geom.LayoutGraphModel lg=(app.geom.LayoutGraphModel)owner;
      lg.nodeRealizerOf(nodeA);
      lg.nodeRealizerOf(nodeB);
      // same level: compare the adjusted node positions
      final app.geom.PointD posA = NodePlacerBase.adjust(this.this$0.layoutContext, new app.geom.PointD(lg.getX(nodeA), lg.getY(nodeA)));
      final app.geom.PointD posB = NodePlacerBase.adjust(this.this$0.layoutContext, new app.geom.PointD(lg.getX(nodeB), lg.getY(nodeB)));
      // Equal positions give 0, so compare(a,b) and compare(b,a) agree for equal elements.
      if (posA.y < posB.y) {
        return -1;
      } else if (posA.y > posB.y) {
        return 1;
      } else {
        return 0;
      }
    }
    return layerA < layerB ? -1 : 1;
  }
}
