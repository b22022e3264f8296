/*
 * Orders edges by a float key that the constructor computes once per edge from the position of its
 * source node in its layer plus a port-based fraction. The keys come from walking each layer's
 * node list in order and each node's out-edges. compare only reads the stored array, so the order
 * reflects the layout as it was at construction.
 */
package layout.hierarchic.sequencing;

import app.geom.PointD;
import app.layout.EdgeGroup;
import app.geom.LayoutGraphModel;
import app.graph.support.Doubles;

import java.util.Comparator;

final class NodeCoordinateComparator implements Comparator {
   // per edge index: position of the source node in its layer plus a small port offset
   private final float[] offsets;

   public NodeCoordinateComparator(LayoutGraphModel graph, Layers layers, LayerConstraintProvider provider) {
      // The array is sized by edgeCount, so every edge index must be below it; edges whose source
      // node is in none of the layers keep key 0.
      this.offsets = new float[graph.edgeCount()];

      for(int i = 0; i < layers.size(); ++i) {
         RowItem rowItem = layers.get(i);
         // Positions restart at 0 in every layer, so keys from different layers overlap.
         int position = 0;

         for(app.treemap.ListLink cursor = rowItem.getNodeList().firstLink(); cursor != null; cursor = cursor.getNext()) {
            app.treemap.GraphNode node = (app.treemap.GraphNode)cursor.getValue();
            app.treemap.TreeEntry edge = node.firstOutEdge();

            while(edge != null) {
               EdgeGroup group = provider.getNodeItem(edge).getSourceEdgeGroup();
               PointD sourcePoint = graph.getSourcePoint(edge);
               float offset;
               // Example: the third node of a layer has position 2. An ungrouped edge with source
               // x 15 gets 2.0015. A type-4 group edge with source y 20 gets 2 + 0.3 - 0.002 =
               // 2.298, and a type-8 one gets 1.702.
               if(group == null || group.isEmpty()) {
                  offset = (float)(sourcePoint.x / 10000.0D);
               } else {
                  switch(group.getType()) {
                  case 4:
                     offset = 0.3F - (float)(sourcePoint.y / 10000.0D);
                     break;
                  case 8:
                     offset = -0.3F + (float)(sourcePoint.y / 10000.0D);
                     break;
                  default:
                     offset = (float)(sourcePoint.x / 10000.0D);
                  }
               }

               this.offsets[edge.getIndex()] = position + offset;
               edge = edge.nextOutEdge();
            }

            ++position;
         }
      }

   }

   public int compare(Object o1, Object o2) {
      return Doubles.compare(this.offsets[((app.treemap.TreeEntry)o1).getIndex()], this.offsets[((app.treemap.TreeEntry)o2).getIndex()]);
   }
}
