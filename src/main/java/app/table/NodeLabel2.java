package app.table;

/**
 * What a realizer offers resize modes to bound its size. Plain realizers offer none.
 */
public interface NodeLabel2 {
}
