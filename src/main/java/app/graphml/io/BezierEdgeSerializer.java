/*
 * Supplies the element name, namespace and value type that the EdgeSerializerBase subclass needs.
 * The value type is resolved by class name on the first getValueType call and then kept in the
 * static cachedClass field.
 */
package app.graphml.io;

import app.table.ConstantTable2;

/**
 * Writes edges of the class loaded as "app.table.BezierPath" under the type name "BezierEdge" in the yFiles
 * graphml namespace.
 */
public class BezierEdgeSerializer extends EdgeSerializerBase {
	static Class cachedClass;
	private static final long seed = ConstantTable2.merge(
			-4854420821571481673L,
			-9182606710298613291L, null).advance(163807742191394L);

	public String getLocalName() {
		long key = seed ^ 0x5ebfaeb55f43L;
		return "BezierEdge";
	}

	public String getNamespace() {
		long key = seed ^ 0x5b89125b909aL;
		return "http://www.yworks.com/xml/graphml";
	}

	public Class getValueType() {
		long key = seed ^ 0x3222c3387973L;
		return cachedClass == null ?
		(cachedClass = loadClass("app.table.BezierPath")) : cachedClass;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classNotFoundException) {
			// A missing class surfaces as NoClassDefFoundError carrying the original message, so
			// callers get an Error rather than a checked exception.
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
