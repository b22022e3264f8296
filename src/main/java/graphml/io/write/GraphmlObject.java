package graphml.io.write;

import app.graphml.GraphElementType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keys of a document being written, each a serializer with the scope it writes for.
 */
public class GraphmlObject {

  private final WriteContext context;

  /**
   * Entries stay in registration order; getKeys sorts a copy, so this list never changes order.
   */
  private final List keys = new ArrayList();

  GraphmlObject(final WriteContext context) {
    this.context = context;
  }

  public WriteContext getContext() {
    return context;
  }

  public void addSerializer(final AbstractSerializer serializer, final GraphElementType scope) {
    keys.add(new EdgeSorter(serializer, scope));
  }

  /**
   * The keys ordered by scope name, each scope in the order of registration, with ids d0, d1, ...
   * in that order.
   */
  List getKeys() {
    // Collections.sort is stable, so keys with the same scope name keep their registration order.
    final List sorted = new ArrayList(keys);
    Collections.sort(sorted, new NameComparator(this));
    // Ids follow the sorted order and are set again on each call, so three keys become d0, d1 and
    // d2.
    for (int i = 0; i < sorted.size(); i++) {
      ((EdgeSorter) sorted.get(i)).setId("d" + i);
    }
    return sorted;
  }
}
