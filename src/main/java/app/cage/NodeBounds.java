package app.cage;

import app.geom.LayoutGraphModel;
import app.spatial.Boundable;
import app.spatial.Bounds;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.Handle;

// 提供节点在布局空间中的边界与可移动性属性。
class NodeBounds
    implements Boundable
{
    NodeBounds(NodeLayout layout, GraphNode node, LayoutGraphModel language)
    {
        this.outer = layout;
        this.node = node;
        Bounds box = language.boxOf(node);
        // Half the margin is added on every side. Example: margin 4 on a 10 by 6 box at (0, 0)
        // gives a 14 by 10 box at (-2, -2).
        this.bounds = inflate(box, NodeLayout.margin(layout) * 0.5D);

        Handle fixedHandle = language.handleFor(EdgeSorter.fixed);
        // If the model has no fixed handle, every node counts as movable.
        this.movable = ((fixedHandle == null) || (fixedHandle.getBool(node)));
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    public boolean isMovable() {
        return this.movable;
    }

    public GraphNode getNode() {
        return this.node;
    }

    private Bounds inflate(Bounds bounds, double delta) {
        PointD origin = bounds.origin();
        return new Bounds(origin.x() - delta, origin.y() - delta, bounds.width() + 2.0D * delta, bounds.height() + 2.0D * delta);
    }

    private final GraphNode node;
    private final Bounds bounds;
    private final boolean movable;
    private final NodeLayout outer;
}
