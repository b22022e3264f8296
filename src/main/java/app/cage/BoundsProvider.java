/*
 * Bounds function that reports a node's box as read from the layout model's node realizer.
 */
package app.cage;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import app.geom.bounds.BoundsFunction;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.awt.geom.Rectangle2D;

// 构造布局函数所需的边界信息。
class BoundsProvider
    implements BoundsFunction
{
    BoundsProvider(EdgeSorter sorter)
    {
        this.outer = sorter;
    }

    public Rectangle2D boundsOf(LayoutGraphModel language, GraphNode node, KeyMap map)
    {
        // The result depends only on the node's realizer and is copied into a new Rectangle2D for
        // each call.
        Bounds box = language.nodeRealizerOf(node);
        return new Rectangle2D.Double(box.getMinX(), box.getMinY(), box.getWidth(), box.getHeight());
    }

    private final EdgeSorter outer;
}
