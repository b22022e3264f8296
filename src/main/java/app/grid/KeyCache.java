package app.grid;

/**
 * The table selection editor: the selection handlers of a table node and its columns write
 * through it, the node's selection through its graph, so that the graph's selection listeners
 * hear of it.
 */
class KeyCache {

   void setColumnSelected(AreaFeature column, boolean selected) {
      column.setSelected(selected);
   }

   void setRowSelected(FeatureLayer node, boolean selected) {
      node.getGraph().setNodeSelected(node.getNode(), selected);
   }
}
