package app.grid;

import java.util.HashMap;
import java.util.Map;

/**
 * The owner of the table comparators: the layout information (TableLayout) of each table
 * (SelectionTarget), one map for the vertical and one for the horizontal direction.
 */
final class NodeSorter {
   /**
    * Keyed by table. The maps are raw, so readers cast the values they get.
    */
   private final Map vertical = new HashMap();

   private final Map horizontal = new HashMap();

   /**
    * This hands out the map itself, so changes made by package code stay in the sorter.
    */
   static Map verticalMap(NodeSorter sorter) {
      return sorter.vertical;
   }

   static Map horizontalMap(NodeSorter sorter) {
      return sorter.horizontal;
   }
}
