/*
 * Swing action that runs a StateBinder's apply step on the graph of a resolved GraphView. The step
 * is wrapped in the graph's pre and post events, and the view is updated and the graph's handles
 * refreshed afterwards. The protected save, create, list and restore methods all delegate to the
 * same binder, so subclasses can capture and put back node, edge and view state around the apply
 * step.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import app.treemap.EdgeList2;
import app.treemap.KeyMap;

public class ApplyAction extends AbstractAction {

    public ApplyAction(GraphView view) {
        this.view = view;
        this.binder = new StateBinder(this);
    }

    /**
     * Nothing happens when no view resolves from the event. Otherwise handles are refreshed a
     * second time, after applyLayout has already refreshed them.
     */
    public void actionPerformed(ActionEvent e) {
        GraphView graphView = resolveView(e);
        if (graphView != null) {
            applyLayout(graphView);
            graphView.getGraph().refreshHandles();
        }
    }

    public void applyLayout(GraphView graphView) {
        Graph2 graph = graphView.getGraph();
        graph.firePreEvent();
        try {
            // The finally block fires the post event even if apply throws, so listeners that saw
            // the pre event also see the matching post event.
            binder.apply(graph);
        } finally {
            graph.firePostEvent();
        }
        graphView.updateView();
        graph.refreshHandles();
    }

    protected void restoreState(Graph2 graph, KeyMap nodeModes, EdgeList2 edgeModes, Map sharedModes, Map selectionModes) {
        binder.restore(graph, nodeModes, edgeModes, sharedModes, selectionModes);
    }

    protected KeyMap createState(Graph2 graph) {
        return binder.create(graph);
    }

    protected EdgeList2 createViewState(Graph2 graph) {
        return binder.createViewState(graph);
    }

    protected void saveState(Graph2 graph, KeyMap nodeModes, EdgeList2 edgeModes, Map sharedModes, Map selectionModes) {
        binder.save(graph, nodeModes, edgeModes, sharedModes, selectionModes);
    }

    /**
     * Only the graph and the node and edge containers reach the binder. The shared and selection
     * maps are accepted but not passed on.
     */
    protected void saveViewState(Graph2 graph, KeyMap nodeModes, EdgeList2 edgeModes, Map sharedModes, Map selectionModes) {
        binder.saveView(graph, nodeModes, edgeModes);
    }

    protected void saveLists(Graph2 graph, List nodeValues, List edgeValues, Map sharedModes, Map selectionModes) {
        binder.saveLists(graph, nodeValues, edgeValues, sharedModes, selectionModes);
    }

    protected List listState(Graph2 graph) {
        return binder.listState(graph);
    }

    protected List listViewState(Graph2 graph) {
        return binder.listViewState(graph);
    }

    /**
     * Only the two value lists reach the binder. The graph and both maps are not passed on.
     */
    protected void restoreLists(Graph2 graph, List nodeValues, List edgeValues, Map sharedModes, Map selectionModes) {
        binder.restoreLists(nodeValues, edgeValues);
    }

    protected void saveViewLists(Graph2 graph, List nodeValues, List edgeValues, Map sharedModes, Map selectionModes) {
        binder.saveViewLists(graph, nodeValues, edgeValues);
    }

    /**
     * Hands the event and the view given at construction to ActionFactory.resolveView. A null
     * result makes actionPerformed do nothing.
     */
    protected GraphView resolveView(ActionEvent event) {
        return ActionFactory.resolveView(event, this.view);
    }

    private GraphView view;
    private StateBinder binder;
}
