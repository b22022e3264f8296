package app.graphml;

/**
 * Marker interface without methods.
 */
public interface Marker
{
}
