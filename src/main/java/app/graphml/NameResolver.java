package app.graphml;

import graphml.deserialize.DeserializationContext;
import graphml.io.write.WriteContext;

/**
 * Resolves names for writing and for deserialization.
 */
public interface NameResolver
{
	/**
	 * Resolves the specified name for writing.
	 *
	 * @param name  the name
	 * @param ctx   the write context
	 * @return      the resolved name
	 */
	String resolve (String name, WriteContext ctx);

	/**
	 * Resolves the specified name for deserialization.
	 *
	 * @param name  the name
	 * @param ctx   the deserialization context
	 * @return      the resolved name
	 */
	String resolve (String name, DeserializationContext ctx);
}
