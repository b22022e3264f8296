/*
 * Orders EventEntry keys ascending; keys within 0.000001 count as equal and are then compared by
 * their order field with the arguments swapped.
 */
package app.layout.segment;

import app.graph.support.Doubles;
import java.util.Comparator;

class EventComparator implements Comparator {
  private final EventQueue2 queue;

  EventComparator(EventQueue2 queue) {
    this.queue = queue;
  }

  public int compare(Object o1, Object o2) {
    EventEntry k1 = (EventEntry) o1;
    EventEntry k2 = (EventEntry) o2;
    if (Math.abs(k1.key - k2.key) < 0.000001D) return Doubles.compare(k2.order, k1.order);
    return Doubles.compare(k1.key, k2.key);
  }
}
