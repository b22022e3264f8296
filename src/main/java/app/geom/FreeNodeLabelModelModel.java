package app.geom;

import app.treemap.LinkedMap;

/**
 * Lets a node label lie anywhere, at an offset from the node's centre (FreeNodeLabelParameter);
 * its one candidate is where the label lies.
 */
public class FreeNodeLabelModelModel implements NodeLabelPositionModel {

    public Object getDefaultParameter() {
        return new FreeNodeLabelParameter(0, 0);
    }

    public Transform getLabelPlacement(YDimensionModel size, Bounds node, Object parameter) {
        PointD offset = ((FreeNodeLabelParameter) parameter).getPoint();
        double x = node.getMinX() + node.getWidth() / 2 + offset.x;
        double y = node.getMinY() + node.getHeight() / 2 + offset.y;
        // The anchor is the lower left corner and the up vector (0, -1) points up, so the anchor
        // lies one height below the top left corner, which is the node's centre plus the offset.
        return new Transform(x, y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
    }

    public LinkedMap getLabelCandidates(NodeLabelLayoutModel label, Bounds node) {
        Transform box = label.getAbsoluteBox();
        Rect r = box.getBounds();
        // Inside only when the bounds lie wholly within the node; bounds touching the node's
        // border still count as inside.
        boolean inside = r.getX() >= node.getMinX() && r.getY() >= node.getMinY()
            && r.getX() + r.getWidth() <= node.getMinX() + node.getWidth() && r.getY() + r.getHeight() <= node.getMinY() + node.getHeight();
        LinkedMap candidates = new LinkedMap();
        candidates.add(new NodeLabelCandidateDelegate(box, createModelParameter(box, node), label, inside));
        return candidates;
    }

    public Object createModelParameter(Transform box, Bounds node) {
        Rect r = box.getBounds();
        // Undoes getLabelPlacement for an unturned box. For example, a node at (0, 0) of size 40 x
        // 20 and a label at (25, 5) give the offset (5, -5).
        return new FreeNodeLabelParameter(r.getX() - node.getMinX() - node.getWidth() / 2, r.getY() - node.getMinY() - node.getHeight() / 2);
    }
}
