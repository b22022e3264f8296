package app.label;

import app.geom.Rect;
import app.geom.Transform;
import app.geom.YDimensionModel;
import app.table.ShapeNode;

/**
 * A label at one of a fixed set of positions around or inside a node. Each position is a bit, the
 * model's mask holds the positions it offers, and a value is the Integer of one bit. Bits 1 to
 * 128 lie outside the node (north, north west, north east, east, west, south, south west, south
 * east), bits 256 to 65536 inside (center, bottom, top, left, right, top left, top right, bottom
 * left, bottom right). The distance keeps outside labels off the border and inside labels in.
 */
public class CodedLabelModel implements LabelModel {

    private final int mask;

    private double distance;

    public CodedLabelModel(int mask, double distance) {
        this.mask = mask;
        this.distance = distance;
    }

    public int getMask() {
        return mask;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * True for an Integer of one bit that the mask holds.
     */
    public boolean isValid(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        int bit = ((Integer) value).intValue();
        // Exactly one bit: 3 (north and north west) is rejected. With mask 257, 256 is valid and 2
        // is not.
        return bit != 0 && Integer.bitCount(bit) == 1 && (mask & bit) == bit;
    }

    /**
     * The lowest position of the mask.
     */
    public Object defaultValue() {
        // A mask of 0 gives 0, which isValid rejects; boundsFor then centers the label.
        return Integer.valueOf(Integer.lowestOneBit(mask));
    }

    /**
     * The position whose box center lies nearest to the center of the given box.
     */
    public Object valueFor(Transform box, ShapeNode node) {
        Rect r = box.getBounds();
        double cx = r.getX() + r.getWidth() / 2;
        double cy = r.getY() + r.getHeight() / 2;
        YDimensionModel size = new YDimensionModel(box.width(), box.height());
        Integer best = (Integer) defaultValue();
        double bestDist = Double.MAX_VALUE;
        // 65536 is the highest position. 256 has no case below, so the center position keeps the
        // centered box.
        for (int bit = 1; bit <= 65536; bit <<= 1) {
            if ((mask & bit) == 0) {
                continue;
            }
            Rect b = boundsFor(size, node, Integer.valueOf(bit)).getBounds();
            double dx = b.getX() + b.getWidth() / 2 - cx;
            double dy = b.getY() + b.getHeight() / 2 - cy;
            // Strictly less, so on a tie the lower bit wins.
            if (dx * dx + dy * dy < bestDist) {
                bestDist = dx * dx + dy * dy;
                best = Integer.valueOf(bit);
            }
        }
        return best;
    }

    public Transform boundsFor(YDimensionModel size, ShapeNode node, Object value) {
        double x = node.getX();
        double y = node.getY();
        double w = node.getWidth();
        double h = node.getHeight();
        double lw = size.getWidth();
        double lh = size.getHeight();
        double d = distance;
        // Both axes start centered; each case moves only the axes it sets.
        double centerX = x + (w - lw) / 2;
        double centerY = y + (h - lh) / 2;
        double lx = centerX;
        double ly = centerY;
        // A value the mask does not offer is placed at the default position.
        switch (isValid(value) ? ((Integer) value).intValue() : ((Integer) defaultValue()).intValue()) {
            case 1: ly = y - d - lh; break;
            case 2: lx = x - d - lw; ly = y - d - lh; break;
            case 4: lx = x + w + d; ly = y - d - lh; break;
            case 8: lx = x + w + d; break;
            case 16: lx = x - d - lw; break;
            case 32: ly = y + h + d; break;
            case 64: lx = x - d - lw; ly = y + h + d; break;
            case 128: lx = x + w + d; ly = y + h + d; break;
            case 512: ly = y + h - d - lh; break;
            case 1024: ly = y + d; break;
            case 2048: lx = x + d; break;
            case 4096: lx = x + w - d - lw; break;
            case 8192: lx = x + d; ly = y + d; break;
            case 16384: lx = x + w - d - lw; ly = y + d; break;
            case 32768: lx = x + d; ly = y + h - d - lh; break;
            case 65536: lx = x + w - d - lw; ly = y + h - d - lh; break;
            default: break;
        }
        // A node at (0, 0) of 100 by 50, a label of 20 by 10, distance 5 and bit 1 give lx 40 and
        // ly -15, so Transform(40, -5, 20, 10, 0, -1).
        return new Transform(lx, ly + lh, lw, lh, 0, -1);
    }
}
