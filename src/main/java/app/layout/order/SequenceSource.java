package app.layout.order;

/**
 * Where the order of the nodes of a layer comes from.
 */
public interface SequenceSource {
}
