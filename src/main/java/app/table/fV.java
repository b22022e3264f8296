package app.table;

/**
 * A part that a custom edge configuration may carry and hand out through the registry's lookup;
 * the realizer itself does not consult it.
 */
public interface fV {
}
