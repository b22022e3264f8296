/*
 * A priority queue of QueueItems over an EventHeap ordered by EventComparator. Each entry carries
 * the event key plus a counter value, taken at insert or update, that breaks near ties. An item
 * knows it is queued through its handle field, which insert sets and remove, poll and clear reset
 * to null, so isQueued is only accurate while every removal goes through this class.
 */
package app.layout.segment;

import java.util.Iterator;
import java.util.List;

class EventQueue2 {
  private static final double EPSILON = 0.000001D;
  private static final int INITIAL_CAPACITY = 4096;

  private EventHeap heap;
  private int counter;

  public EventQueue2() {
    this.heap = new EventHeap(INITIAL_CAPACITY, new EventComparator(this));
  }

  public void insert(QueueItem item, double key) {
    // Each insertion takes the next counter value, so entries inserted later carry larger order
    // values.
    IndexedPair h = heap.add(new EventEntry(key, counter++, null), item);
    item.handle = h;
  }

  public boolean isEmpty() {
    return heap.isEmpty();
  }

  public boolean isQueued(QueueItem item) {
    return item.handle != null;
  }

  public void remove(QueueItem item) {
    heap.remove(item.handle);
    item.handle = null;
  }

  public QueueItem poll() {
    IndexedPair handle = heap.poll();
    heap.remove(handle);
    QueueItem item = (QueueItem) handle.value;
    item.handle = null;
    return item;
  }

  public QueueItem peek() {
    IndexedPair h = heap.poll();
    return (QueueItem) h.value;
  }

  public void update(QueueItem item, double newKey) {
    // An update also takes a new counter value, so among near-equal keys the updated item ranks
    // like a freshly inserted one.
    heap.update(item.handle, new EventEntry(newKey, counter++, null));
  }

  public void clear() {
    boolean b = LayoutBase.flag;
    // Handles and queued flags are reset before the heap is emptied, because items() reads the
    // heap's contents.
    Iterator i = items().iterator();
    while (i.hasNext()) {
      QueueItem item = (QueueItem) i.next();
      item.handle = null;
      item.setQueued(false);
      if (b) return;
    }
    heap.clear();
  }

  public double keyOf(QueueItem item) {
    // The item must be queued; with a null handle this line throws a NullPointerException.
    return ((EventEntry) item.handle.key).key;
  }

  public List items() {
    return heap.items();
  }

  public void reset() {
    clear();
  }
}
