/*
 * Receives element start and end events plus string and numeric attributes.
 */
package app.graph.label;

public
interface XmlWriter {
    public void
    startElement(String name);

    public void
    endElement(String name);

    public void
    writeAttribute(String key, String value);

    public void
    writeNumberAttribute(String key, Number value);
}
