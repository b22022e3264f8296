package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Maps the nodes and edges of the graph that one view shows (first, the model of the model-view
 * manager) to those of the graph that another view shows (second, one of its view graphs), and
 * back. update() brings the second view's graph in line with the model.
 */
final class CanvasMapping {

    final GraphView first;

    final GraphEditor mapping;

    final GraphView second;

    CanvasMapping(GraphView first, GraphEditor mapping, GraphView second) {
        this.first = first;
        this.mapping = mapping;
        this.second = second;
    }

    /**
     * Model node to its node in the second view's graph; the edge methods map the same way.
     */
    GraphNode transformFirstPoint(GraphNode node) {
        return mapping.getViewNode(node, second.getGraph());
    }

    GraphNode transformSecondPoint(GraphNode node) {
        return mapping.getModelNode(node);
    }

    TreeEntry transformFirstSegment(TreeEntry edge) {
        return mapping.getViewEdge(edge, second.getGraph());
    }

    TreeEntry transformSecondSegment(TreeEntry edge) {
        return mapping.getModelEdge(edge);
    }

    /**
     * Does nothing unless the second view's graph is a view graph of this manager; only then is it
     * synchronized and repainted.
     */
    void update() {
        if (mapping.isViewGraph(second.getGraph())) {
            mapping.synchronizeModelToViewGraph(second.getGraph());
            second.updateView();
        }
    }
}
