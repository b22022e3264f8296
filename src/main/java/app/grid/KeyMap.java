/*
 * Maps integer indexes to the targets of columns and rows in two separate maps. An index never
 * stored, or stored with a null target, reads back as Markers.EMPTY instead of null.
 */
package app.grid;

import java.util.HashMap;
import java.util.Map;

final class KeyMap {
   final Map columnKeys = new HashMap();
   final Map rowKeys = new HashMap();

   void putColumnKey(int index, AreaFeature column) {
      this.columnKeys.put(new Integer(index), ((Feature)column).target);
   }

   Object getColumnKey(int index) {
      Object key = this.columnKeys.get(new Integer(index));
      return key == null?Markers.EMPTY:key;
   }

   void putRowKey(int index, LineFeature row) {
      this.rowKeys.put(new Integer(index), ((Feature)row).target);
   }

   Object getRowKey(int index) {
      Object key = this.rowKeys.get(new Integer(index));
      return key == null?Markers.EMPTY:key;
   }
}
