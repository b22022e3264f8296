/*
 * A key and value pair with an index; EventHeap.add returns one as the handle of a queue entry.
 */
package app.layout.segment;

public class IndexedPair {
  Object value;
  Object key;
  int index;

  IndexedPair(Object k, Object v, int index) {
    this.key = k;
    this.value = v;
    this.index = index;
  }

  public Object getValue() {
    return value;
  }

  public Object getKey() {
    return key;
  }
}
