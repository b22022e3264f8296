/*
 * Orders edges by the value that SequenceOrdering.indexes holds for each edge's end node, cast to
 * int and compared through Doubles.compare.
 */
package layout.hierarchic.sequencing;

import app.graph.support.Doubles;

import java.util.Comparator;

class IndexedOrderComparator implements Comparator {
   private final SequenceOrdering ordering;

   IndexedOrderComparator(SequenceOrdering ordering) {
      this.ordering = ordering;
   }

   public int compare(Object e1, Object e2) {
      return Doubles.compare((int)SequenceOrdering.indexes(this.ordering)[((app.treemap.TreeEntry)e1).getEndNode().index()], (int)SequenceOrdering.indexes(this.ordering)[((app.treemap.TreeEntry)e2).getEndNode().index()]);
   }
}
