package app.cage;

/**
 * A spring of the SpringGraph between two nodes. It wants the gap between their boxes, along the
 * line between their centers, to be its length; a spring that only pushes lets the gap grow
 * past it.
 */
class Accumulator {

    private LayoutNode first;

    private LayoutNode second;

    private double length;

    private boolean pushOnly;

    Accumulator(LayoutNode first, LayoutNode second) {
        this.first = first;
        this.second = second;
    }

    LayoutNode getFirst() {
        return first;
    }

    LayoutNode getSecond() {
        return second;
    }

    void setFirst(LayoutNode first) {
        this.first = first;
    }

    void setSecond(LayoutNode second) {
        this.second = second;
    }

    void setLength(double length, boolean pushOnly) {
        this.length = length;
        this.pushOnly = pushOnly;
    }

    /**
     * Asks each end to move half the way that closes the difference between the gap and the
     * length, and returns that difference; 0 when the spring does not act. Ends on one center
     * are pulled apart along x.
     */
    double computeForce() {
        double dx = second.getX() - first.getX();
        double dy = second.getY() - first.getY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Ends on one center have no direction, so x is taken to let the spring still act.
        double ux = distance == 0 ? 1 : dx / distance;
        double uy = distance == 0 ? 0 : dy / distance;
        // The box gap minus the length: negative when too close, positive when too far. Example:
        // centers 100 apart, reaches 20 and 30, length 40 give 10.
        double stretch = distance - first.reach(ux, uy) - second.reach(ux, uy) - length;
        // A push-only spring never pulls, so it ignores gaps at or beyond its length.
        if (pushOnly && stretch >= 0) {
            return 0;
        }
        // With a positive stretch the ends move towards each other by half of it each; with a
        // negative stretch they move apart.
        first.push(ux * stretch / 2, uy * stretch / 2);
        second.push(-ux * stretch / 2, -uy * stretch / 2);
        return Math.abs(stretch);
    }
}
