package app.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Internal class which is used to store layout information.
 */
final class TableLayout {
  /**
   * Mutable layout state: a column list, an entry cache, and a scale and origin value per axis.
   */
  final List columns;
  final Map entryCache;

  double scaleX;
  double scaleY;
  double originX;
  double originY;
  
  TableLayout() {
    this.columns = new ArrayList();
    this.entryCache = new HashMap();
  }
}
