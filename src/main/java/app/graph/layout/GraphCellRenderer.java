package app.graph.layout;

import app.table.Graph2;
import app.treemap.GraphNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a node of the hierarchy tree by its text, a folder node with a plus sign.
 */
class GraphCellRenderer extends DefaultTreeCellRenderer {
   private final PlusIcon folderIcon = new PlusIcon();

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
         boolean expanded, boolean leaf, int row, boolean hasFocus) {
      Object text = value;
      if (value instanceof GraphNode) {
         GraphNode node = (GraphNode) value;
         // The node's graph must be a view graph, or the cast fails.
         text = ((Graph2) node.getGraph()).getNodeText(node);
      }
      // super runs first because it sets the default icon, which the folder icon may then replace.
      super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
      // Only a GraphSelectionModel carries the controller, so only then can folder nodes get the
      // plus icon.
      if (value instanceof GraphNode && tree.getSelectionModel() instanceof GraphSelectionModel) {
         GraphController controller = ((GraphSelectionModel) tree.getSelectionModel()).graph;
         if (controller != null && controller.hasSubgraph((GraphNode) value)) {
            setIcon(folderIcon);
         }
      }
      return this;
   }
}
