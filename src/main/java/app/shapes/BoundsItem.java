package app.shapes;

import app.geom.Rect;

/**
 * Something that takes up a rectangle of the plane.
 */
public interface BoundsItem {
    Rect getBoundingBox();
}
