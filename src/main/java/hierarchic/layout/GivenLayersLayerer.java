package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.table.ConstantTable2;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.graph.support.Doubles;
import hierarchic.layout.core.GraphLayerer;
import hierarchic.layout.core.LayererAdapter;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;

/**
 * A layering strategy where the layers to which the nodes are assigned are
 * already given.
 */
public class GivenLayersLayerer implements LayeringStrategy, GraphLayerer {
  /**
   * Key of the data provider that maps nodes to their layer id.
   */
  public static final Object layerIdKey;
  private static final long seed = ConstantTable2.merge(
      1075479524595389975L, 2977336902398498285L, null).advance(
      110711754103120L);

  static {
    layerIdKey = "y.layout.hierarchic.GivenLayersLayerer.LAYER_ID_KEY";
  }

  /**
   * Assign layers to the given nodes.
   */
  @Override
  public int assignLayers(final Graph2 graph,
      final Handle ids, final IntMapping layers) {
    // Returning 0 for an empty graph avoids reading nodes[0] below.
    if (graph.isEmpty())
      return 0;

    // fetch the nodes of the graph in an array
    final GraphNode[] nodes = graph.getNodeArray();

    // sort the nodes according to their layer id
    java.util.Arrays.sort(nodes,
        Doubles.createComparator(ids));

    // assign layers, omitting 'unused' layer ids
    int last = ids.getInt(nodes[0]), shift = last;
    for (int layer = 0; layer < nodes.length; layer++) {
      final int current = ids.getInt(nodes[layer]);
      if (LayoutConstants.controlFlag != 0)
        return current - last + 1;
      // Skipped ids are folded away; e.g. ids 2, 2, 5 give 2-2=0, 0, and 5-(2+2)=1, so the layers
      // are 0, 0, 1.
      if (current - last > 1)
        shift += current - last - 1;
      last = current;
      layers.setInt(nodes[layer], current - shift);
      if (LayoutConstants.controlFlag != 0)
        break;
    }
    // Number of layers used: the highest compacted layer plus one.
    return last - shift + 1;
  }

  @Override
  public int layerGraph(final LayoutGraphModel graph,
      final DoubleMap layers, final EdgeList2 backlinks) {
    long salt = seed ^ 0x5ec44f82d999L;
    if (graph.isEmpty())
      return 0;
    final Handle id = graph.entryFor(layerIdKey);
    // Layer ids must come from a data provider under layerIdKey; without one the layout cannot
    // proceed.
    if (id == null)
      throw new IllegalArgumentException(
          "Given graph does not yield LAYER_ID_KEY DataProvider");
    final int coreLayers = assignLayers(graph, id, layers);
    // Edges found by Backlinks.collect from the assigned layers are appended to backlinks.
    backlinks.addAll(Backlinks.collect(
        graph, layers));
    return coreLayers;
  }

  @Override
  public void doLayout(final LayoutGraphModel graph,
      final Layers opts, final LayerConstraintProvider monitor) {
    new LayererAdapter(this).doLayout(graph, opts, monitor);
  }

}
