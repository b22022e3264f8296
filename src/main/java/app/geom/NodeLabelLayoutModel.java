package app.geom;

/**
 * The layout of a node label.
 */
public interface NodeLabelLayoutModel {
}
