package tree.layout;

/**
 * The kinds of a {@link StyleDescriptor}: the kind is the type of the line that the elements are
 * drawn with, as the view's line types (app.table.FontSpec) number them.
 */
public final class StyleKind {

    /**
     * A solid line.
     */
    public static final byte STANDARD = 0;

    /**
     * Holds only constants and is never instantiated.
     */
    private StyleKind() {
    }
}
