package graphml.io.write;

import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes XML into a buffer that {@link #toString()} returns. Element and attribute namespaces get
 * the prefixes declared through the {@link NamespaceManager}, or one made up at their first use.
 * Each writing method returns the writer, so calls can be chained.
 */
public class XmlWriter {

  private final StringWriter buffer = new StringWriter();

  private final XMLStreamWriter out;

  private final NamespaceManager namespaces;

  public XmlWriter() {
    final XMLOutputFactory factory = XMLOutputFactory.newInstance();
    // Repairing mode makes the stream writer bind and declare any namespace not yet declared, so
    // writes with an undeclared namespace still succeed.
    factory.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
    try {
      out = factory.createXMLStreamWriter(buffer);
      // The declaration names UTF-8, but the buffer holds characters, so whoever turns toString
      // into bytes must use UTF-8 to match.
      out.writeStartDocument("UTF-8", "1.0");
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    namespaces = new NamespaceManager(out);
  }

  public NamespaceManager getNamespaceManager() {
    return namespaces;
  }

  /**
   * Starts an element; a null namespace means none.
   */
  public XmlWriter startElement(final String localName, final String namespace) {
    try {
      if (namespace == null) {
        out.writeStartElement(localName);
      } else {
        out.writeStartElement(namespace, localName);
      }
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  /**
   * Starts an element with the given prefix; a null prefix uses the one bound to the namespace.
   */
  public XmlWriter startElement(final String prefix, final String localName, final String namespace) {
    // A prefix without a namespace is dropped, and the element then has no namespace.
    if (prefix == null || namespace == null) {
      return startElement(localName, namespace);
    }
    try {
      out.writeStartElement(prefix, localName, namespace);
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  public XmlWriter endElement() {
    try {
      out.writeEndElement();
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  /**
   * A null value writes no attribute.
   */
  public XmlWriter writeAttribute(final String name, final String value) {
    // Attributes must follow the start tag or its namespace declarations; after text or a child
    // element the stream writer fails.
    if (value == null) {
      return this;
    }
    try {
      out.writeAttribute(name, value);
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  public XmlWriter writeAttribute(final String name, final double value) {
    // Double.toString writes 2 as "2.0" and 1e7 as "1.0E7".
    return writeAttribute(name, Double.toString(value));
  }

  public XmlWriter writeAttribute(final String name, final int value) {
    return writeAttribute(name, Integer.toString(value));
  }

  public XmlWriter writeAttribute(final String name, final boolean value) {
    return writeAttribute(name, Boolean.toString(value));
  }

  /**
   * Writes an attribute in the given namespace; a null prefix uses the one bound to it.
   */
  public XmlWriter writeAttribute(final String prefix, final String localName, final String namespace,
                                  final String value) {
    try {
      if (prefix == null) {
        out.writeAttribute(namespace, localName, value);
      } else {
        out.writeAttribute(prefix, namespace, localName, value);
      }
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  public XmlWriter writeText(final String text) {
    try {
      // The stream writer escapes markup characters such as & and <.
      out.writeCharacters(text);
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  public XmlWriter writeComment(final String text) {
    try {
      out.writeComment(text);
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
    return this;
  }

  /**
   * Closes the open elements; the buffer then holds the whole document.
   */
  public void close() {
    try {
      // Ends the open elements; closing the stream writer leaves the buffer readable.
      out.writeEndDocument();
      out.close();
    } catch (final XMLStreamException e) {
      throw failed(e);
    }
  }

  public String toString() {
    // Complete only after close; before that, open elements lack their end tags.
    return buffer.toString();
  }

  /**
   * The buffer never fails, so a stream exception means the writer was used out of order.
   */
  private static IllegalStateException failed(final XMLStreamException e) {
    return new IllegalStateException(e.getMessage(), e);
  }
}
