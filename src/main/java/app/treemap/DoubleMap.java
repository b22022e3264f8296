package app.treemap;

/**
 * Value map whose keys are the nodes of a graph.
 */
public interface DoubleMap extends ValueWriter {
}
