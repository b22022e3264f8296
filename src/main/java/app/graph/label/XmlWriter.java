package app.graph.label;

public
interface XmlWriter {
    public void
    openScope(String name);

    public void
    closeScope(String name);

    public void
    attribute(String key, String value);

    public void
    attribute(String key, Number value);
}
