package app.geom.layout;

/**
 * The content of a node that a layout reads: a text ({@link TextData}) or an image
 * ({@link ImageData}).
 */
public interface LayoutData {
}
