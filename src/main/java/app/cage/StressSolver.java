/*
 * Computes per-node and per-edge overlap stress for the boxes held in ShuffleSettings. The
 * constructor builds one IndexedBox per node from the center, width and height arrays, and
 * refreshBounds rebuilds those boxes after centers change. solve clears graphEdges, resets every
 * node's stress to 1, then passes the boxes to SolverUtil.run with this as the callback. For each
 * pair it receives, compareEdges records an edge weighted by that pair's stress and raises the
 * nodes' stress and maxStress where needed.
 */
package app.cage;

import app.geom.Rect;
import app.spatial.Solvable;
import app.spatial.SolverUtil;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.Property;
import app.treemap.TreeEntry;

// 计算节点间应力并生成边权重。
class StressSolver
    implements Solvable
{
    StressSolver(ShuffleSettings layout, Graph2 graphEdges, GraphNode[] nodes, DoubleMap stresses, Property edgeWeights)
    {
        // 记录图结构与节点范围信息
        boolean short_circuit = EdgeSorter.short_circuit;
        this.outer = layout;
        this.edgeStore = new LinkedMap();

        this.edgeWeights = edgeWeights;
        // Walking from the last index down with addFirst leaves the list in index order from front
        // to back, which refreshBounds relies on.
        for (int i = layout.centerX.length - 1; i >= 0; i--)
        {
            // Boxes are stored by their top-left corner, so center (10, 10) with size 4 by 2 gives
            // (8, 9, 4, 2).
            Rect box = new Rect(layout.centerX[i] - layout.widths[i] / 2.0D, layout.centerY[i] - layout.heights[i] / 2.0D, layout.widths[i], layout.heights[i]);

            this.edgeStore.addFirst(new IndexedBox(i, box));

            if (short_circuit) {
                return;
            }
            if (short_circuit)
                break; 
        }
        this.nodeHandles = nodes;
        this.stressMap = stresses;
        this.graphEdges = graphEdges;
    }

    public void refreshBounds() {
        boolean short_circuit = EdgeSorter.short_circuit;
        int i = 0;

        // The counter i advances in step with the list, pairing each box with the index it was
        // built from.
        for (ListLink link = this.edgeStore.firstLink(); link != null; link = link.getNext()) {
            Rect box = new Rect(this.outer.centerX[i] - this.outer.widths[i] / 2.0D, this.outer.centerY[i] - this.outer.heights[i] / 2.0D, this.outer.widths[i], this.outer.heights[i]);

            ((IndexedBox)link.getValue()).box = box;
            i++;
            if (short_circuit) {
                break;
            }
        }
    }

    public void solve()
    {
        // 计算节点两两之间的应力大小
        boolean short_circuit = EdgeSorter.short_circuit;
        // Node stress and maxStress both start at 1 and are only raised, so the reported values
        // never drop below 1.
        this.maxStress = 1.0D;
        if (this.graphEdges.edgeCount() > 0) {
            EdgeIterator eIt = this.graphEdges.edges();
            while (eIt.hasNode()) {
                if (short_circuit)
                    break; 
                // Each pass removes the head edge and rewinds the iterator, repeating until the
                // graph has no edges.
                this.graphEdges.removeEdge(eIt.getNode());
                eIt.resetToHead();
            }
        }

        for (int i = this.nodeHandles.length - 1; i >= 0; i--) {
            this.stressMap.setDouble(this.nodeHandles[i], 1.0D);
            if (short_circuit) {
                return;
            }
            if (short_circuit) {
                break;
            }
        }
        SolverUtil.run(this.edgeStore, this);
    }

    public double getMaxStress() {
        return this.maxStress;
    }

    public void compareEdges(Object n1, Object n2)
    {
        boolean short_circuit = EdgeSorter.short_circuit;
        IndexedBox box1 = (IndexedBox)n1;
        IndexedBox box2 = (IndexedBox)n2;
        TreeEntry eId = this.graphEdges.createEdge(this.nodeHandles[box1.index], this.nodeHandles[box2.index]);

        int ni1 = box1.index; int ni2 = box2.index;

        double dx = this.outer.centerX[ni2] - this.outer.centerX[ni1];
        double dy = this.outer.centerY[ni2] - this.outer.centerY[ni1];
        double w1 = this.outer.widths[ni1]; double h1 = this.outer.heights[ni1];
        double w2 = this.outer.widths[ni2]; double h2 = this.outer.heights[ni2];

        // Stress is the center distance at which the two boxes would just touch along the line
        // between their centers, divided by the actual distance, so values above 1 mean the boxes
        // overlap.
        double distance = Math.sqrt(dx * dx + dy * dy);
        double stress;
        computed: {
            // Vertically aligned centers need half the summed heights; heights 10 and 10 at
            // distance 20 give a stress of 0.5.
            if (dx == 0.0D) {
                stress = (h1 + h2) / (2.0D * distance);
                if (!(short_circuit))
                    break computed;
            }
            if (dy == 0.0D) {
                stress = (w1 + w2) / (2.0D * distance);
                if (!(short_circuit))
                    break computed;
            }
            // m1 is the horizontal reach at which the center line leaves the summed half-extents.
            // Two 10 by 10 boxes with dx and dy of 5 give m 1 and m1 10, so the touch distance is
            // about 14.14 over an actual distance of 7.07, a stress of 2.
            double m = dy / dx;
            double m1 = Math.min(Math.abs((h1 + h2) / (m * 2.0D)), (w1 + w2) * 0.5D);
            stress = Math.sqrt(m1 * m1 + m1 * m1 * m * m) / distance;
        }

        if (this.stressMap.getDouble(this.nodeHandles[ni1]) < stress) {
            this.stressMap.setDouble(this.nodeHandles[ni1], stress);
        }
        if (this.stressMap.getDouble(this.nodeHandles[ni2]) < stress) {
            this.stressMap.setDouble(this.nodeHandles[ni2], stress);
        }

        if (stress > this.maxStress) {
            this.maxStress = stress;
        }
        // Every compared pair gets an edge, even when its stress is below 1.
        this.edgeWeights.setDouble(eId, stress);
        if (Graph2.flowGuard != 0)
            EdgeSorter.short_circuit = !(short_circuit);
    }

    private final ShuffleSettings outer;
    Graph2 graphEdges;
    GraphNode[] nodeHandles;
    LinkedMap edgeStore;
    DoubleMap stressMap;
    double maxStress;
    Property edgeWeights;
}
