package app.geom;

import app.treemap.LinkedMap;

/**
 * A fixed sequence of points, such as the route of an edge.
 */
public class PointPathModel {

    private final LinkedMap points;

    public PointPathModel(LinkedMap points) {
        this.points = new LinkedMap(points);
    }

    public int length() {
        return points.size();
    }

    public PointD getPoint(int i) {
        // The list given to the constructor must hold only PointD values, or this cast fails.
        return (PointD) points.get(i);
    }

    /**
     * The points as a new list.
     */
    public LinkedMap toList() {
        return new LinkedMap(points);
    }
}
