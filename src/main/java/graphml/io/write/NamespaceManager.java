package graphml.io.write;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Declares namespaces on the element an {@link XmlWriter} has just started; elements and
 * attributes written later in that namespace use the declared prefix, the empty prefix making it
 * the default namespace.
 */
public class NamespaceManager {

  private final XMLStreamWriter out;

  NamespaceManager(final XMLStreamWriter out) {
    this.out = out;
  }

  /**
   * Valid only right after a start tag; otherwise the stream exception is rethrown unchecked.
   */
  public void declareNamespace(final String prefix, final String uri) {
    try {
      if (prefix.length() == 0) {
        // Binding affects only later writes, and the write only puts xmlns on the open start tag,
        // so both are needed.
        out.setDefaultNamespace(uri);
        out.writeDefaultNamespace(uri);
      } else {
        out.setPrefix(prefix, uri);
        out.writeNamespace(prefix, uri);
      }
    } catch (final XMLStreamException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
