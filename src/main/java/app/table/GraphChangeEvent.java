package app.table;

import java.util.EventObject;

/**
 * Models events fired by a graph source.
 */
public class GraphChangeEvent extends EventObject {
    /**
     * All fields are final, so an event's values never change after construction.
     */
    private final GraphSource graph;
    private final ElementModel item;
    private final int kind;
    private final double scale;
    private final double offset;
    private final boolean active;
 
    /**
     * Creates a new graph change event with the specified parameters.
     */
    public GraphChangeEvent(
        GraphSource source, ElementModel elt, int kind, double scale, double offset, boolean active) {
        super(source);
        // The source is kept again with its own type so getGraph needs no cast from getSource.
        this.graph = source;
        this.item = elt;
        this.kind = kind;
        this.scale = scale;
        this.offset = offset;
        this.active = active;
    }

    /**
     * Gets the graph source.
     */
    public GraphSource getGraph() { return graph; }

    /**
     * Gets the affected item.
     */
    public ElementModel getItem() { return item; }

    /**
     * Gets the kind of the event.
     */
    public int getKind() { return kind; }

    /**
     * Gets the scale.
     */
    public double getScale() { return scale; }

    /**
     * Gets the offset.
     */
    public double getOffset() { return offset; }

    /**
     * Returns the active flag of this event.
     */
    public boolean isActive() { return active; }
}
