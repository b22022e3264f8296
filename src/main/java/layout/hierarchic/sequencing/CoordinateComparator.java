/*
 * Orders edges by one coordinate of their source or target point, chosen at construction, in the
 * reverse of Doubles.compare order.
 */
package layout.hierarchic.sequencing;

import app.geom.LayoutGraphModel;
import app.graph.support.Doubles;

import java.util.Comparator;

final class CoordinateComparator implements Comparator {
   boolean useExtent;
   boolean preferLeft;
   LayoutGraphModel layoutGraph;

   CoordinateComparator(LayoutGraphModel layoutGraph, boolean preferLeft, boolean useExtent) {
      this.preferLeft = preferLeft;
      this.layoutGraph = layoutGraph;
      this.useExtent = useExtent;
   }

   /**
    * o2 is read as the first edge and o1 as the second, so the result is Doubles.compare with its
    * arguments swapped. preferLeft picks source points over target points, and useExtent picks x
    * over y. For example, with preferLeft set and useExtent unset, an edge whose source y is 5,
    * compared with one whose source y is 3, gives Doubles.compare(3, 5).
    */
   public int compare(Object o1, Object o2) {
      app.treemap.TreeEntry edge1 = (app.treemap.TreeEntry)o2;
      app.treemap.TreeEntry edge2 = (app.treemap.TreeEntry)o1;
      if(this.preferLeft) {
         return !this.useExtent?Doubles.compare(this.layoutGraph.getSourcePoint(edge1).y, this.layoutGraph.getSourcePoint(edge2).y):Doubles.compare(this.layoutGraph.getSourcePoint(edge1).x, this.layoutGraph.getSourcePoint(edge2).x);
      } else {
         return !this.useExtent?Doubles.compare(this.layoutGraph.getTargetPoint(edge1).y, this.layoutGraph.getTargetPoint(edge2).y):Doubles.compare(this.layoutGraph.getTargetPoint(edge1).x, this.layoutGraph.getTargetPoint(edge2).x);
      }
   }
}
