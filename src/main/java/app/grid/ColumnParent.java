package app.grid;

import java.util.List;

/**
 * An ordered holder of columns. addColumn inserts at the end, the same as
 * insertColumn(getColumnCount()).
 */
public interface ColumnParent {
   AreaFeature addColumn();

   AreaFeature insertColumn(int index);

   AreaFeature getColumn(int index);

   int getColumnCount();

   List getColumns();
}
