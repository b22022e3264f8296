package app.edgegroup;

import app.geom.EdgeLabelLayoutModel;
import app.geom.LayoutGraphModel;
import app.graph.support.IntArrays;
import app.treemap.EdgeIterator;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.treemap.ValueWriter;
import tree.layout.StateWriter;

/**
 * A {@link StateWriter} that can additionally register the selection state of the edge labels.
 */
class SelectionStateWriter extends StateWriter {
  private boolean selectionOnly;

  /**
   * Constructs an instance of this class.
   *
   * @param selectionOnly <code>true</code> for writing the selection state,
   * <code>false</code> for writing only contents of the passed property
   */
  SelectionStateWriter(boolean selectionOnly) {
    this.selectionOnly = selectionOnly;
  }

  /**
   * Writes contents of the passed property and, if enabled, registers a <code>ValueWriter</code>
   * holding the selection state of each edge's labels under the key <code>"selectionDPKey"</code>
   * ({@link app.geom.LayoutGraphModel#setData(Object, Object)}).
   */
  protected void write(LayoutGraphModel graph, Property tempProperty) {
    // The base write runs first, whether or not selection is recorded.
    super.write(graph, tempProperty);
    if (selectionOnly) {
      String key = "selectionDPKey";
      ValueWriter writer = IntArrays.create();
      EdgeIterator edges = graph.edges();
      while (edges.hasNode()) {
        TreeEntry e = edges.getNode();
        EdgeLabelLayoutModel[] modelArray = graph.getEdgeLabels(e);
        // Every label of an edge gets that edge's value. Edges without labels add nothing.
        boolean isSelected = tempProperty.getBool(e);
        for (int i = 0; i < modelArray.length; i++) {
          writer.setBool(modelArray[i], isSelected);
        }
        edges.advance();
      }
      // Registered under the fixed key after all edges are visited, replacing any value already
      // stored there.
      graph.addDataProvider(key, writer);
    }
  }
}
