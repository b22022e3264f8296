package app.geom;

/**
 * One of the four directions, clockwise from UP: UP 0, RIGHT 1, DOWN 2, LEFT 3.
 */
public final class DirectionModel {

    public static final DirectionModel UP = new DirectionModel(0, "UP");

    public static final DirectionModel RIGHT = new DirectionModel(1, "RIGHT");

    public static final DirectionModel DOWN = new DirectionModel(2, "DOWN");

    public static final DirectionModel LEFT = new DirectionModel(3, "LEFT");

    private static final DirectionModel[] ALL = {UP, RIGHT, DOWN, LEFT};

    private final int direction;

    private final String name;

    private DirectionModel(int direction, String name) {
        this.direction = direction;
        this.name = name;
    }

    public DirectionModel getTurnCW() {
        // The turn methods index ALL by direction value, so ALL must keep the clockwise order UP,
        // RIGHT, DOWN, LEFT. Here LEFT (3) + 1 wraps to UP.
        return ALL[(direction + 1) % 4];
    }

    public DirectionModel getTurnCCW() {
        // Adding 3 instead of subtracting 1 keeps the remainder non-negative. UP (0) gives 3,
        // LEFT.
        return ALL[(direction + 3) % 4];
    }

    public DirectionModel getMirror() {
        return ALL[(direction + 2) % 4];
    }

    public boolean isHorizontal() {
        // Only RIGHT (1) and LEFT (3) are odd.
        return direction % 2 == 1;
    }

    public boolean isVertical() {
        return direction % 2 == 0;
    }

    public int getDirection() {
        return direction;
    }

    public String toString() {
        return name;
    }
}
