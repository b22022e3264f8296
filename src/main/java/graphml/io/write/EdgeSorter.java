package graphml.io.write;

import app.graphml.GraphElementType;

/**
 * One key of a document being written: its serializer, its scope (the entry the keys are sorted
 * by) and its id.
 */
class EdgeSorter {

  private final AbstractSerializer serializer;

  private final GraphElementType entry;

  /**
   * Null until setId. writeKey writes it as the key id, and data elements refer to it.
   */
  private String id;

  EdgeSorter(final AbstractSerializer serializer, final GraphElementType entry) {
    this.serializer = serializer;
    this.entry = entry;
  }

  AbstractSerializer getSerializer() {
    return serializer;
  }

  GraphElementType getEntry() {
    return entry;
  }

  String getId() {
    return id;
  }

  void setId(final String id) {
    this.id = id;
  }
}
