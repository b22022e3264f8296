/*
 * Read and write access to one attribute of graph elements. Each typed getter pairs with the
 * setter beside it.
 */
package app.treemap;

/**
 * Mapping for attributes of graph elements.
 */
public interface Property extends Handle, IntMapping, ValueWriter
{

	void setObject(Object node, Object value);

	Object get(Object node);

	void setBool(Object node, boolean b);

	boolean getBool(Object node);


	void setDouble(Object node, double doubleVal);

	double getDouble(Object node);


	void setInt(Object node, int intValue);

	int getInt(Object node);
}
