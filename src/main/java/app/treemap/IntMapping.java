/*
 * Write side of attribute access: one setter per value kind, each keyed by the element.
 */
package app.treemap;

/**
 * Set primitive attribute values.
 */
public interface IntMapping
{

    void setObject(Object node, Object value);

    void setInt(Object node, int intValue);

    void setDouble(Object node, double doubleVal);

    void setBool(Object node, boolean value);
}
