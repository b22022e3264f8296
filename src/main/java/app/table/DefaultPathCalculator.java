package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Straight pieces from bend to bend.
 */
final class DefaultPathCalculator implements PathCalculator {

    public byte calculate(Label2 realizer, NodeList2 bends, GeneralPath path, Point2D sourceOut, Point2D targetOut) {
        // The bend list is not passed on; the straight path comes from the realizer itself.
        return CurveUtil.updateStraightPath(realizer, path, sourceOut, targetOut);
    }
}
