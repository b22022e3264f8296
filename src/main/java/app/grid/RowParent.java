/*
 * Declares how a parent of rows adds, indexes, counts and lists them.
 */
package app.grid;

import java.util.List;

public interface RowParent {
   LineFeature appendRow();

   LineFeature insertRow(int index);

   LineFeature getRow(int index);

   int getRowCount();

   List getRows();
}
