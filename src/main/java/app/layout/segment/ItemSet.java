/*
 * A node-keyed group of QueueItems with a list, a set and an insertion-ordered LinkedMap, plus a
 * marked flag and a height. addItem and removeItem update the set and the order map together, so
 * order holds each item once in insertion order. The ArrayList is handed out by getList and
 * peekList, and nothing in this class fills it. Equality and hashing use key, data and directed
 * only, so items, mark and height never affect lookups in hash collections. Package code reads and
 * writes the state through the static peek and set helpers.
 */
package app.layout.segment;

import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class ItemSet {
  private final GraphNode key;
  private final Object data;
  private final boolean directed;
  private final ArrayList list;
  private final HashSet set;
  private final List order;
  private boolean marked;
  private double height;

  ItemSet(GraphNode key, Object data, boolean directed) {
    this.key = key;
    this.data = data;
    this.directed = directed;
    this.list = new ArrayList(5);
    this.set = new HashSet();
    this.order = new LinkedMap();
  }

  public boolean addItem(QueueItem item) {
    // The set check turns a duplicate into a no-op that leaves order unchanged and returns false.
    boolean added = set.add(item);
    if (added) order.add(item);
    return added;
  }

  public boolean removeItem(QueueItem item) {
    boolean removed = set.remove(item);
    if (removed) order.remove(item);
    return removed;
  }

  public ArrayList getList() {
    return list;
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ItemSet that = (ItemSet) obj;
    if (directed != that.directed) return false;
    if (data != null ? !data.equals(that.data) : that.data != null) return false;
    return key != null ? key.equals(that.key) : that.key == null;
  }

  public int hashCode() {
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (directed ? 1 : 0);
    return result;
  }

  static GraphNode peekKey(ItemSet itemSet) {
    return itemSet.key;
  }

  static ArrayList peekList(ItemSet itemSet) {
    return itemSet.list;
  }

  static boolean peekMarked(ItemSet itemSet) {
    return itemSet.marked;
  }

  static double setHeight(ItemSet itemSet, double h) {
    return itemSet.height = h;
  }

  static boolean setMarked(ItemSet itemSet, boolean f) {
    return itemSet.marked = f;
  }

  static List peekOrder(ItemSet itemSet) {
    return itemSet.order;
  }

  static HashSet peekSet(ItemSet itemSet) {
    return itemSet.set;
  }

  static double peekHeight(ItemSet itemSet) {
    return itemSet.height;
  }
}
