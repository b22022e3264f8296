package app.graphml;

/**
 * Resolves objects for given types.
 */
public interface ClassResolver
{
	/**
	 * Returns an instance of the specified <code>Class</code> instance.
	 *
	 * @param c  the type to resolve.
	 *
	 * @return an instance of the specified <code>Class</code> instance.
	 */
	Object getInstance (final Class c);
}
