package app.graphml.io;

import graphml.io.write.XmlWriter;

/**
 * Starts elements on an {@link XmlWriter} and tells each one to {@link #onElement}, right after its
 * start tag, so that a subclass may add attributes to it.
 */
abstract class ElementWriter {
  protected final XmlWriter writer;

  ElementWriter(XmlWriter writer) {
    this.writer = writer;
  }

  /**
   * The element gets the given prefix; a null prefix uses the one bound to the namespace.
   */
  ElementWriter startElement(String prefix, String localName, String namespace) {
    // The start tag is opened before onElement, so any attribute written there lands on this
    // element.
    writer.startElement(prefix, localName, namespace);
    // The name as written is "prefix:localName", or only the local name when the prefix is null,
    // not the prefix bound to the namespace.
    onElement(localName, namespace, prefix == null ? localName : prefix + ":" + localName);
    return this;
  }

  /**
   * Called with the local name, the namespace and the name as written.
   */
  abstract void onElement(String localId, String namespace, String name);
}
