package graphml.io.read;

/**
 * Node geometry serializer for DefaultNode elements.
 */
final class DefaultNodeSerializer extends GraphicsSerializerBase {
    DefaultNodeSerializer() {
    }

    /* (non-Javadoc)
     * @see graphml.io.read.GraphicsSerializerBase#getElementName()
     */
    public String getElementName() {
        return "DefaultNode";
    }

    /* (non-Javadoc)
     * @see graphml.io.read.GraphicsSerializerBase#getNamespaceUri()
     */
    public String getNamespaceUri() {
        return "http://www.yworks.com/xml/graphml";
    }

    /* (non-Javadoc)
     * @see graphml.io.read.GraphicsSerializerBase#getSchemaLocation()
     */
    public String getSchemaLocation() {
        // No schema location is given for this element.
        return null;
    }
}
