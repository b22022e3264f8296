package app.table;

/**
 * The value of a {@link PortLabelModel}: the port, and the side of it (0 north, 1 south, 2 east,
 * 3 west, 4 center).
 */
public class PortLabelModelParameter {

    /**
     * Any object; findPort matches it against a realizer's ports by identity.
     */
    final Object port;

    final byte position;

    public PortLabelModelParameter(Object port, byte position) {
        this.port = port;
        this.position = position;
    }
}
