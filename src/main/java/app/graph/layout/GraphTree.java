/*
 * A JTree that shows a GraphController, through a TreeData model by default, with a
 * GraphSelectionModel and a GraphCellRenderer. Cells are editable only when the controller's graph
 * is an app.table.Graph2. release puts empty Swing models in place first, then clears the TreeData
 * and disposes the selection model, so the tree holds neither one while they let go of the graphs.
 */
package app.graph.layout;

import app.table.Graph2;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class GraphTree extends JTree {
   public GraphTree(GraphController m) {
      this(m, new TreeData(m));
   }

   public GraphTree(GraphController graph, TreeModel model) {
      super(model);
      setLargeModel(true);

      this.setSelectionModel(new GraphSelectionModel(graph));
      this.setCellRenderer(new GraphCellRenderer());
      if(graph.getGraph() instanceof Graph2) {
         this.setEditable(true);
         this.setCellEditor(new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
      }
      setLargeModel(true);
   }




   public void release() {
      if(getModel() instanceof TreeData) {
         TreeData td = (TreeData) getModel();
         this.setModel(new DefaultTreeModel(null));
         td.clear();
      }
      if(getSelectionModel() instanceof GraphSelectionModel) {
         GraphSelectionModel gsm = (GraphSelectionModel) getSelectionModel();
         this.setSelectionModel(new DefaultTreeSelectionModel());
         gsm.dispose();
      }
   }

}
