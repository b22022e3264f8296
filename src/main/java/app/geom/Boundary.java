package app.geom;

import app.treemap.LinkedMap;

/**
 * An event of StripLayout's sweep line, at a position along the x axis.
 */
abstract class Boundary {

    /**
     * The event's place on the x axis. getEnd gives where its element ends.
     */
    double position;

    /**
     * The strip the event falls into.
     */
    ViewTransform strip;

    Boundary(double position) {
        this.position = position;
    }

    /**
     * Where the element of the event ends along the x axis.
     */
    abstract double getEnd();

    /**
     * Adds the event to the strip being built.
     */
    abstract void handle(LinkedMap edgesIn, LinkedMap edgesOut, ViewTransform strip, EdgeEvent[][] edgeEvents, ViewTransform[] strips);
}
