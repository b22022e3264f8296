package app.geom;

/**
 * The layout of a node label.
 */
public interface NodeLabelLayoutModel {

    /**
     * The label's box, in graph coordinates.
     */
    Transform getAbsoluteBox();
}
