/*
 * Spring model for a force-directed pass over a graph model. The constructor wraps each graph node
 * in a LayoutNode stored at its index and collects the unfixed ones as free nodes. Callers add
 * springs between LayoutNodes, call relax to accumulate spring forces on their ends and read the
 * returned total, then call commitFreeNodes to write free positions back to the model. reset
 * empties the active spring count while keeping the spring objects for reuse by addSpring.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;

import java.util.ArrayList;

// 力导向算法使用的弹簧图表示，负责维护节点、弹簧及受力计算。
class SpringGraph
{
    SpringGraph(LayoutGraphModel model, double padding)
    {
        // 初始化弹簧图容器
        boolean short_circuit = EdgeSorter.short_circuit;
        this.graph = model;
        this.edgeCount = 0;
        // Room for four springs per node is reserved up front to limit list growth.
        this.edges = new ArrayList(model.nodeCount() * 4);
        this.nodes = new LayoutNode[model.nodeCount()];
        this.freeNodes = new ArrayList(model.nodeCount());
        this.allNodes = new LinkedMap();

        // Without a fixed-key handle in the model, no node counts as fixed.
        Handle fixedHandle = model.entryFor(LayoutKeys.fixed);
        Cursor2 cursor = model.nodes();
        while (cursor.hasNode()) {
            GraphNode node = cursor.getOwner();
            boolean isFixed = ((fixedHandle != null) && (fixedHandle.getBool(node)));
            // Each box is padded by the given amount in width and height; padding 4 turns 20 by 10
            // into 24 by 14.
            LayoutNode ln = new LayoutNode(node, isFixed, model.getCenter(node), model.getWidth(node) + padding, model.getHeight(node) + padding);
            if (!(isFixed)) {
                this.freeNodes.add(ln);
            }
            // Nodes are stored by index, so node indices are expected to run from 0 to nodeCount -
            // 1.
            this.nodes[node.index()] = ln;
            this.allNodes.add(ln);
            cursor.advance();
            if (short_circuit)
                break; 
        }
    }

    public LayoutGraphModel getGraph()
    {
        return this.graph;
    }

    public PointD positionOf(GraphNode node) {
        return nodeFor(node).position();
    }

    public LayoutNode nodeFor(GraphNode node) {
        return nodeAt(node.index());
    }

    public LayoutNode nodeAt(int index) {
        return this.nodes[index];
    }

    /**
     * Only the array is copied; the LayoutNode objects are shared with this graph.
     */
    public LayoutNode[] copyNodes() {
        LayoutNode[] clone = new LayoutNode[this.nodes.length];
        System.arraycopy(this.nodes, 0, clone, 0, this.nodes.length);
        return clone;
    }

    public double relax()
    {
        // 执行一轮松弛迭代并返回受力总和
        boolean short_circuit = EdgeSorter.short_circuit;
        double energy = 0.0D;
        for (int i = 0; i < this.nodes.length; i++) {
            // All nodes are prepared first, before any spring adds force to them.
            this.nodes[i].prepare();
            if (short_circuit)
                break; 
            if (!(short_circuit)) continue;  }

        // Only the first edgeCount springs are active; pooled springs beyond that count are
        // ignored.
        for (int i = 0; i < this.edgeCount; i++) {
            Accumulator spring = (Accumulator)this.edges.get(i);
            LayoutNode node1 = spring.getFirst();
            LayoutNode node2 = spring.getSecond();
            // 两端都固定的弹簧不参与计算
            if (!(node1.isFixed()) || !(node2.isFixed()))
            {
                // The same force value goes to both ends and into the total; two active springs
                // with forces 2 and 3 return 5.
                double force = spring.computeForce();
                node1.addForce(force);
                node2.addForce(force);
                energy += force;
            }
            if (short_circuit)
                break; 
        }
        return energy;
    }

    public Accumulator getSpring(int index) {
        return (Accumulator)this.edges.get(index);
    }
    public int getNodeCount() {
        return this.nodes.length; } 
    public int getSpringCount() { return this.edgeCount; }

    public ArrayList getFreeNodes()
    {
        return this.freeNodes;
    }
    public LinkedMap getNodeList() {
        return this.allNodes; 
    }

    public Accumulator addSpring(LayoutNode first, LayoutNode second) {
        // 创建或复用弹簧对象并关联两端节点
        Accumulator spring;
        // After reset, edgeCount is below the list size, so an existing spring is rewired instead
        // of a new one being allocated.
        if (this.edgeCount < this.edges.size()) {
            spring = (Accumulator)this.edges.get(this.edgeCount);
            spring.setFirst(first);
            spring.setSecond(second);

            if (!(EdgeSorter.short_circuit)) {
                this.edgeCount += 1;
                first.attachSpring(spring);
                second.attachSpring(spring);
                return spring;
            }
        }
        // New springs are appended, which keeps each spring's list position equal to the index
        // getSpring uses.
        spring = new Accumulator(first, second);
        this.edges.add(spring);
        this.edgeCount += 1;
        first.attachSpring(spring);
        second.attachSpring(spring);

        return spring;
    }

    public void commitFreeNodes() {
        boolean short_circuit = EdgeSorter.short_circuit;
        for (int i = 0; i < this.freeNodes.size(); i++) {
            LayoutNode node = (LayoutNode)this.freeNodes.get(i);
            GraphNode graphNode = node.getNode();
            // Only free nodes are written back; fixed nodes keep their model positions.
            this.graph.setCenter(graphNode, node.position());
            if (short_circuit)
                break; 
        }
    }

    public void reset() {
        boolean short_circuit = EdgeSorter.short_circuit;
        // Springs stay in the list for reuse; setting edgeCount to zero only deactivates them.
        this.edgeCount = 0;
        for (int i = 0; i < this.nodes.length; i++) {
            this.nodes[i].clearForce();
            if (short_circuit)
                break; 
        }
    }

    private final LayoutGraphModel graph;
    private final LayoutNode[] nodes;
    private final LinkedMap allNodes;
    private ArrayList edges;
    private ArrayList freeNodes;
    private int edgeCount;
}
