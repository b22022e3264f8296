/*
 * Holds an attribute name and value plus an integer index, with no setters, so all three stay as
 * constructed.
 */
package app.graph.label;

public final class Attribute {

    private int index;
    private String name;
    private String value;

    /**
     * The two-argument form stores -1 as the index.
     */
    public Attribute(String name, String value) {
        this(name, value, -1);
    }

    public Attribute(String name, String value, int index) {
        this.name = name;
        this.value = value;
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public int getIndex() {
        return this.index;
    }
}
