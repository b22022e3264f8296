/*
 * Reacts to an edge whose end nodes were reassigned, but only when the edge belongs to a table
 * graph. It fires an edge-changed event, clears the bends of an edge that is not pinned, and
 * resets the port point of each end that now has a different node.
 */
package app.graph.layout;

import app.geom.PointD;
import app.table.Graph2;
import app.table.Label2;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class EdgeChangeListener implements EdgeListener {
   public EdgeChangeListener() {
      super();
   }

   /*
    * @see EdgeListener#onEdgeChanged(app.treemap.TreeEntry, boolean, app.treemap.GraphNode, app.treemap.GraphNode)
    */
   public void onEdgeChanged(TreeEntry e, boolean source, GraphNode oldSource, GraphNode oldTarget) {
      app.treemap.Graph2 go = e.getOwner();

      if (go != null && go instanceof Graph2) {
         GraphController layout = GraphController.of(go);
         boolean pinned = layout.isPinned(e);
         // Identity comparison: an end counts as changed only if it now refers to a different node
         // object.
         boolean start = oldSource != e.getStartNode();
         boolean end = oldTarget != e.getEndNode();

         Graph2        graph = (Graph2) go;
         Label2 rz = graph.getEdgeRealizer(e);

         // The change event goes out before the bends or points are touched.
         graph.fireEdgesChanged(new EdgeList2(e).edges());

         // Bends stay when the edge is pinned, when source is false, or when the edge used to be a
         // self-loop (old source equal to old target).
         if (!pinned && source && oldSource != oldTarget) {
            rz.clearBends();
         }

         // The point is set to PointD.ORIGIN only on the end whose node changed.
         if (start) {
            rz.setSourcePoint(PointD.ORIGIN);
         }

         if (end) {
            rz.setTargetPoint(PointD.ORIGIN);
         }
      }
   }

}
