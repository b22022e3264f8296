package app.geom;

/**
 * The layout of an edge label.
 */
public interface EdgeLabelLayoutModel {

    /**
     * The label's box, in graph coordinates.
     */
    Transform getAbsoluteBox();
}
