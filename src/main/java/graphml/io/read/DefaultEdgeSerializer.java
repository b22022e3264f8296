package graphml.io.read;

/**
 * Reads and writes default edge paths in GraphML documents.
 */
final class DefaultEdgeSerializer extends AbstractSerializer {

  DefaultEdgeSerializer() {
    super();
  }

  /** Element name for readers of GraphML documents and writers of the XML file. */
  public String getElementName() {
    return "DefaultEdge";
  }

  /** Element namespace for readers of GraphML documents and writers of the XML file. */
  public String getNamespaceUri() {
    return "http://www.yworks.com/xml/graphml";
  }

  /** Element prefix for writers of the XML file. */
  public String getPrefix() {
    // Null selects the default namespace, as AbstractSerializer.getPrefix documents.
    return null;
  }

}
