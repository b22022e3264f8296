package app.geom;

/**
 * A point with three coordinates.
 */
public final class Point3D {

    public final double x;

    public final double y;

    public final double z;

    /**
     * All fields are final, so a point never changes once it is made.
     */
    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
