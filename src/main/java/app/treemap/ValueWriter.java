package app.treemap;

/**
 * Sets primitive attribute values.
 */
public interface ValueWriter extends Handle, IntMapping
{
}
