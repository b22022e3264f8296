/*
 * Constraint that keeps only the nodes flagged true under a data key. apply looks up the key's
 * handle in the layout, resets scale and offset on every other node, and reports the flagged count
 * to the renderer.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.cage.constraint.Constraint;
import app.geom.cage.constraint.ImageRenderer;
import app.geom.cage.constraint.LayoutContext;
import app.geom.cage.constraint.NodeConstraint;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;

// 按数据键筛选节点的约束。
class FixedNodeConstraint
    implements Constraint
{
    public FixedNodeConstraint(Object key)
    {
        this.nodeObject = key;
    }

    public void apply(LayoutContext ctx, ImageRenderer renderer)
    {
        // 未被键标记的节点设为比例 1.0、偏移 0.0，并从计数中扣除
        boolean short_circuit = EdgeSorter.short_circuit;
        LayoutGraphModel layout = renderer.getLayout();
        Handle fixedHandle = layout.entryFor(this.nodeObject);
        // With no handle for the key, no node is reset and the renderer's count is left as it was.
        if (fixedHandle == null) {
            return;
        }
        int nodeCount = layout.nodeCount();
        Cursor2 cursor = layout.nodes();
        while (cursor.hasNode()) {
            GraphNode node = cursor.getOwner();
            if (short_circuit) {
                return;
            }
            if (!(fixedHandle.getBool(node))) {
                NodeConstraint rc = renderer.constraintFor(node);
                rc.setScale(1.0D);
                rc.setOffset(0.0D);

                nodeCount--;
            }

            cursor.advance();
            if (short_circuit)
                break; 
        }
        // For example, 5 nodes with 2 flagged true leave nodeCount at 2.
        renderer.setCount(nodeCount);
    }

    private Object nodeObject;
}
