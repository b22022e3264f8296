/*
 * Boundable view of one node: its layout box grown by half the settings' margin, and whether the
 * node may be moved. Both values are fixed at construction.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.spatial.Boundable;
import app.geom.Rect;
import app.treemap.GraphNode;
import app.treemap.Handle;

// 提供节点在布局空间中的边界与可移动性属性。
class NodeBounds
    implements Boundable
{
    NodeBounds(ShuffleSettings layout, GraphNode node, LayoutGraphModel language)
    {
        this.outer = layout;
        this.node = node;
        Rect box = new Rect(language.getX(node), language.getY(node), language.getWidth(node), language.getHeight(node));
        // Each side grows by half the margin, so two neighbouring boxes together keep a full
        // margin apart; margin 10 turns (0, 0, 20, 20) into (-5, -5, 30, 30).
        this.bounds = inflate(box, ShuffleSettings.margin(layout) * 0.5D);

        Handle movableHandle = language.entryFor(EdgeSorter.movable);
        // If the model has no movable handle, every node counts as movable.
        this.movable = ((movableHandle == null) || (movableHandle.getBool(node)));
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public boolean isMovable() {
        return this.movable;
    }

    public GraphNode getNode() {
        return this.node;
    }

    private Rect inflate(Rect bounds, double delta) {
        return new Rect(bounds.getX() - delta, bounds.getY() - delta, bounds.getWidth() + 2.0D * delta, bounds.getHeight() + 2.0D * delta);
    }

    private final GraphNode node;
    private final Rect bounds;
    private final boolean movable;
    private final ShuffleSettings outer;
}
