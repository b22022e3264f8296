package app.table;

/**
 * An arrow that points away from a label, over a view: it starts at the label's location, the
 * upper left corner of its box, moved by an offset, and runs by a delta, with the default arrow
 * head at its far end (ArrowAnnotation). It follows the label as the label moves; a view shows it
 * once its drawable is added there.
 */
public class DecorationOwner {

    private final ElementModel host;

    private final double offsetX;

    private final double offsetY;

    private final double deltaX;

    private final double deltaY;

    private final Paintable drawable;

    public DecorationOwner(ElementModel host, double offsetX, double offsetY, double deltaX, double deltaY) {
        this.host = host;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        // All offsets are final, and the drawable is made once, holding this owner. What it draws
        // changes only as the host moves.
        drawable = new ArrowAnnotation(this);
    }

    public Paintable getDrawable() {
        return drawable;
    }

    static ElementModel getHost(DecorationOwner owner) {
        return owner.host;
    }

    static double getOffsetX(DecorationOwner owner) {
        return owner.offsetX;
    }

    static double getOffsetY(DecorationOwner owner) {
        return owner.offsetY;
    }

    static double getDeltaX(DecorationOwner owner) {
        return owner.deltaX;
    }

    static double getDeltaY(DecorationOwner owner) {
        return owner.deltaY;
    }
}
