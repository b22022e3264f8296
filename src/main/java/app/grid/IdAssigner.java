/*
 * Gives row and column keys dense integer ids, with a separate map for each so both numberings
 * start at 0. A feature's id is looked up by its target, so features with equal targets share an
 * id.
 */
package app.grid;

import java.util.HashMap;
import java.util.Map;

final class IdAssigner {
   final Map columnIds = new HashMap();
   final Map rowIds = new HashMap();

   int getColumnId(AreaFeature column) {
      return this.columnIdOf(((Feature)column).target);
   }

   // hands out ids in order of first appearance
   int columnIdOf(Object key) {
      Integer id = (Integer)this.columnIds.get(key);
      if(id == null) {
         // The next id is the map's current size: keys A, B, A get 0, 1, 0.
         id = Integer.valueOf(this.columnIds.size());
         this.columnIds.put(key, id);
      }

      return id.intValue();
   }

   int getRowId(LineFeature row) {
      return this.rowIdOf(((Feature)row).target);
   }

   int rowIdOf(Object key) {
      Integer id = (Integer)this.rowIds.get(key);
      if(id == null) {
         id = Integer.valueOf(this.rowIds.size());
         this.rowIds.put(key, id);
      }

      return id.intValue();
   }
}
