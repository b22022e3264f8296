package app.grid;

/**
 * A selectable row or column holder of a table, which knows its table node.
 */
interface SelectionHandle extends Selectable {
   /**
    * Whether the table has nothing of the other kind to select.
    */
   boolean isEmptyGroup(SelectionTarget group);

   /**
    * The table node that owns this holder.
    */
   FeatureLayer findNode();
}
