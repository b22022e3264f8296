package app.geom;

/**
 * A rectangle that may be turned: its anchor is the lower left corner, and the up vector (upX, upY)
 * points from the lower to the upper side. An unturned box has the up vector (0, -1).
 */
public class Transform {

    /**
     * Only the anchor changes after construction, through moveBy; the size and the up vector stay
     * fixed.
     */
    private double anchorX;

    private double anchorY;

    private final double width;

    private final double height;

    private final double upX;

    private final double upY;

    public Transform(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    /**
     * The anchor, the lower left corner.
     */
    public PointD getPoint() {
        return new PointD(anchorX, anchorY);
    }

    public double anchorX() {
        return anchorX;
    }

    public double anchorY() {
        return anchorY;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }

    public double upX() {
        return upX;
    }

    public double upY() {
        return upY;
    }

    public void moveBy(double dx, double dy) {
        anchorX += dx;
        anchorY += dy;
    }

    public Transform translated(double dx, double dy) {
        return new Transform(anchorX + dx, anchorY + dy, width, height, upX, upY);
    }

    /**
     * The four corners, counterclockwise from the anchor: lower left, lower right, upper right,
     * upper left, as x0, y0, x1, y1, ...
     */
    public double[] corners() {
        // the right vector is the up vector turned a quarter clockwise (in y-down coordinates)
        double rx = -upY;
        double ry = upX;
        // Example: the unturned up vector (0, -1) gives the right vector (1, 0), so the box spans
        // +x by its width and -y by its height.
        return new double[] {
            anchorX, anchorY,
            anchorX + width * rx, anchorY + width * ry,
            anchorX + width * rx + height * upX, anchorY + width * ry + height * upY,
            anchorX + height * upX, anchorY + height * upY};
    }

    /**
     * The smallest axis-parallel rectangle that holds the box.
     */
    public Rect getBounds() {
        double[] c = corners();
        // The bounds start at the anchor corner, so the loop looks only at the other three
        // corners.
        double minX = c[0], minY = c[1], maxX = c[0], maxY = c[1];
        for (int i = 2; i < c.length; i += 2) {
            minX = Math.min(minX, c[i]);
            maxX = Math.max(maxX, c[i]);
            minY = Math.min(minY, c[i + 1]);
            maxY = Math.max(maxY, c[i + 1]);
        }
        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Whether the point lies in the box, or within eps of it.
     */
    public boolean contains(double x, double y, double eps) {
        double dx = x - anchorX;
        double dy = y - anchorY;
        // These are the point's coordinates along the right vector (-upY, upX) and the up vector;
        // they match width and height only for an up vector of length 1.
        double alongRight = dx * -upY + dy * upX;
        double alongUp = dx * upX + dy * upY;
        return alongRight >= -eps && alongRight <= width + eps && alongUp >= -eps && alongUp <= height + eps;
    }

    /**
     * Whether the box and the rectangle meet, allowing eps: by separating axes, the two axes of
     * the rectangle and the two of the box.
     */
    public static boolean intersects(Transform box, Rect rect, double eps) {
        double[] c = box.corners();
        // The rectangle's four corners, as x0, y0, x1, y1, ..., so that one loop projects both
        // shapes.
        double[] r = {rect.getX(), rect.getY(), rect.getX() + rect.getWidth(), rect.getY(),
            rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight(), rect.getX(), rect.getY() + rect.getHeight()};
        // The two axes of the rectangle, then the up and right directions of the box.
        double[][] axes = {{1, 0}, {0, 1}, {box.upX, box.upY}, {-box.upY, box.upX}};
        for (int a = 0; a < axes.length; a++) {
            // -MAX_VALUE and not MIN_VALUE, because MIN_VALUE is the smallest positive double.
            double min1 = Double.MAX_VALUE, max1 = -Double.MAX_VALUE, min2 = Double.MAX_VALUE, max2 = -Double.MAX_VALUE;
            for (int i = 0; i < 8; i += 2) {
                double p1 = c[i] * axes[a][0] + c[i + 1] * axes[a][1];
                double p2 = r[i] * axes[a][0] + r[i + 1] * axes[a][1];
                min1 = Math.min(min1, p1);
                max1 = Math.max(max1, p1);
                min2 = Math.min(min2, p2);
                max2 = Math.max(max2, p2);
            }
            // A gap wider than eps on any one axis separates the shapes; shapes that touch within
            // eps count as meeting.
            if (max1 + eps < min2 || max2 + eps < min1) {
                return false;
            }
        }
        return true;
    }
}
