package app.table;

/**
 * What fires {@link GraphChangeEvent}s: the source and graph of each event.
 */
public interface GraphSource {
}
