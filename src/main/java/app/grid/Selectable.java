package app.grid;

/**
 * Something of a table that can be selected; its flags tell which kind it is.
 */
interface Selectable {
   boolean isSelected();

   void setSelected(boolean selected);

   /**
    * The kind of selectable is read from these flags.
    */
   long getFlags();
}
