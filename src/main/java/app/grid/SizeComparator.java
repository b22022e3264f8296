/*
 * Orders SelectionTarget items by the column count of the TableLayout that the NodeSorter maps to
 * each. The vertical flag selects NodeSorter.verticalMap, otherwise horizontalMap. Each compared
 * item needs an entry in the chosen map; a missing one yields null, and the columns access then
 * throws NullPointerException.
 */
package app.grid;

import app.graph.support.Doubles;

import java.util.Comparator;

class SizeComparator implements Comparator {
   private final boolean vertical;
   private final NodeSorter sorter;

   SizeComparator(NodeSorter sorter, boolean vertical) {
      this.sorter = sorter;
      this.vertical = vertical;
   }

   public int compare(Object first, Object second) {
      SelectionTarget firstTarget = (SelectionTarget)first;
      SelectionTarget secondTarget = (SelectionTarget)second;
      int firstSize;
      int secondSize;
      if(this.vertical) {
         firstSize = ((TableLayout)NodeSorter.verticalMap(this.sorter).get(firstTarget)).columns.size();
         secondSize = ((TableLayout)NodeSorter.verticalMap(this.sorter).get(secondTarget)).columns.size();
         if(FeatureLayer.bailOut) {
            firstSize = ((TableLayout)NodeSorter.horizontalMap(this.sorter).get(firstTarget)).columns.size();
            secondSize = ((TableLayout)NodeSorter.horizontalMap(this.sorter).get(secondTarget)).columns.size();
         }
      } else {
         firstSize = ((TableLayout)NodeSorter.horizontalMap(this.sorter).get(firstTarget)).columns.size();
         secondSize = ((TableLayout)NodeSorter.horizontalMap(this.sorter).get(secondTarget)).columns.size();
      }

      // larger sizes sort first
      return Doubles.compare(secondSize, firstSize);
   }
}
