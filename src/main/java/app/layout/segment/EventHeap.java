package app.layout.segment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A binary heap of IndexedPairs ordered by their keys; each pair knows its position, so it can be
 * removed or given a new key in logarithmic time. poll gives the least pair and leaves it in the
 * heap.
 */
class EventHeap
{
  private IndexedPair[] heap;
  private int size;
  private final Comparator comparator;

  EventHeap(int capacity, Comparator comparator)
  {
    this.heap = new IndexedPair[Math.max(1, capacity)];
    this.comparator = comparator;
  }

  IndexedPair add(Object key, Object value)
  {
    if (size == heap.length)
    {
      // Doubles the array when it is full. The constructor keeps the length at least 1, so 2 *
      // size is never 0 here.
      heap = (IndexedPair[]) Arrays.copyOf(heap, 2 * size);
    }
    IndexedPair pair = new IndexedPair(key, value, size);
    heap[size++] = pair;
    up(pair.index);
    return pair;
  }

  boolean isEmpty()
  {
    return size == 0;
  }

  IndexedPair poll()
  {
    // Only looks at the least pair. It stays queued until remove is called with it, so polling
    // twice gives the same pair.
    return size == 0 ? null : heap[0];
  }

  void remove(IndexedPair pair)
  {
    // The pair must be queued; its index is its slot in the array.
    int i = pair.index;
    IndexedPair last = heap[--size];
    heap[size] = null;
    // An index of -1 marks the pair as no longer in the heap.
    pair.index = -1;
    // When the removed pair was the last one, nothing needs to move.
    if (i < size)
    {
      place(last, i);
      // The last pair fills the hole and may belong above or below it, so it is sifted both ways.
      // Only one of the two moves it.
      up(i);
      down(last.index);
    }
  }

  void update(IndexedPair pair, Object key)
  {
    pair.key = key;
    // The new key may be smaller or larger than the old one, so the pair is sifted both ways.
    up(pair.index);
    down(pair.index);
  }

  void clear()
  {
    Arrays.fill(heap, 0, size, null);
    size = 0;
  }

  /**
   * The values of the queued pairs, in heap order.
   */
  List items()
  {
    List values = new ArrayList(size);
    for (int i = 0; i < size; i++)
    {
      values.add(heap[i].value);
    }
    return values;
  }

  /**
   * Parents move down into the hole rather than being swapped. The parent of i is (i - 1) / 2,
   * e.g. 2 for both 5 and 6.
   */
  private void up(int i)
  {
    IndexedPair pair = heap[i];
    while (i > 0 && comparator.compare(pair.key, heap[(i - 1) / 2].key) < 0)
    {
      place(heap[(i - 1) / 2], i);
      i = (i - 1) / 2;
    }
    place(pair, i);
  }

  private void down(int i)
  {
    IndexedPair pair = heap[i];
    while (2 * i + 1 < size)
    {
      int child = 2 * i + 1;
      if (child + 1 < size && comparator.compare(heap[child + 1].key, heap[child].key) < 0)
      {
        child++;
      }
      // Stops on equal keys, so pairs with the same key keep their places.
      if (comparator.compare(heap[child].key, pair.key) >= 0)
      {
        break;
      }
      place(heap[child], i);
      i = child;
    }
    place(pair, i);
  }

  private void place(IndexedPair pair, int i)
  {
    heap[i] = pair;
    pair.index = i;
  }
}
