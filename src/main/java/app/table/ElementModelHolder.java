package app.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import app.table.support.ToggleSupport;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.Item;
import app.treemap.TreeEntry;

/**
 * The undo manager of a view graph: it records new nodes and edges, removed nodes and edges, edges
 * reversed or reconnected, and the realizers of nodes and edges about to change, as commands in an
 * {@link UndoRedoManager} history; undo and redo walk that history, taking the changes of a batch
 * as one step. Changes made while undoing or redoing are not recorded.
 */
public class ElementModelHolder implements GraphListener, ElementModel2 {

    private final Graph2 graph;

    private final UndoRedoManager history = new UndoRedoManager();

    private final ToggleSupport support;

    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    /**
     * True while undo or redo runs, so the changes they make to the graph are not recorded again.
     */
    private boolean replaying;

    /** the ends of the edge whose ends are changing */
    private EndsBackup ends;

    /** the changes of the open batch, one step of the history */
    private Batch batch;

    /**
     * Counts nested batch begins; only the outermost begin opens a batch and only the matching end
     * closes it.
     */
    private int batchDepth;

    public ElementModelHolder(Graph2 graph) {
        this.graph = graph;
        support = new ToggleSupport(graph);
        graph.addGraphListener(this);
        graph.setEventHandler(this);
    }

    public boolean canUndo() {
        return history.canUndo();
    }

    public boolean canRedo() {
        return history.canRedo();
    }

    public void undo() {
        replay(true);
    }

    public void redo() {
        replay(false);
    }

    private void replay(boolean back) {
        // The flag is cleared in finally, so a failing undo or redo does not leave recording
        // switched off.
        replaying = true;
        try {
            if (back) {
                history.undo();
            } else {
                history.redo();
            }
        } finally {
            replaying = false;
        }
        graph.refreshHandles();
        fireChanged(this);
    }

    /**
     * Listeners hear of a change of the history as the property "history".
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    static void fireChanged(ElementModelHolder holder) {
        // The old value is null, so the event fires even when the current entry is the same object
        // as before.
        holder.listeners.firePropertyChange("history", null, holder.history.current());
    }

    /**
     * An action that redoes, enabled while there is something to redo.
     */
    public javax.swing.Action createRedoAction() {
        final RedoAction action = new RedoAction(this);
        addPropertyChangeListener(e -> action.setEnabled(canRedo()));
        return action;
    }

    /**
     * Stops recording.
     */
    public void dispose() {
        new ElementVisitor(this).visitElement(graph);
    }

    private void record(Item item) {
        // Inside a batch the item joins the batch and listeners hear nothing until the batch
        // closes; outside one it is a step of its own.
        if (!replaying && batch != null) {
            batch.items.add(item);
        } else if (!replaying) {
            history.push(item);
            fireChanged(this);
        }
    }

    public void onGraphEvent(GraphEvent event) {
        switch (event.getType()) {
            case 0:
                record(new SelectCommand(graph, (GraphNode) event.getValue()));
                break;
            case 1:
                record(new EdgeCommand(graph, (TreeEntry) event.getValue()));
                break;
            case 2:
                final GraphNode node = (GraphNode) event.getValue();
                record(new EdgeIteratorBase() {
                    public void undo() {
                        graph.reInsertNode(node);
                    }

                    public void redo() {
                        graph.removeNode(node);
                    }
                });
                break;
            case 4:
                record(new ToggleCommand(graph, (TreeEntry) event.getValue(), true, support));
                break;
            case 8:
                // The ends are taken here, before the change that case 9 records; case 9 relies on
                // them being set.
                ends = new EndsBackup((TreeEntry) event.getValue());
                break;
            case 9:
                TreeEntry edge = (TreeEntry) event.getValue();
                // a reversal is taken back by turning the edge around again
                record(edge.getStartNode() == ends.target && edge.getEndNode() == ends.source ? new UnlinkCommand(graph, edge) : ends);
                break;
            case 12:
                // Only the outermost begin creates the batch, so nested begins add to the same
                // step.
                if (batchDepth++ == 0) {
                    batch = new Batch();
                }
                break;
            case 13:
                // An end with no open batch is ignored; an empty batch is dropped, so undo never
                // takes a step that changes nothing.
                if (batchDepth > 0 && --batchDepth == 0) {
                    Batch done = batch;
                    batch = null;
                    if (!done.items.isEmpty()) {
                        record(done);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void nodesChanged(Graph2 graph, Cursor2 nodes) {
        for (; nodes.hasNode(); nodes.advance()) {
            // Each backup copies the realizer now, before the change; inside a batch all of them
            // become one step.
            record(new RealizerBackup(nodes.getOwner(), null));
        }
    }

    public void edgesChanged(Graph2 graph, EdgeIterator edges) {
        for (; edges.hasNode(); edges.advance()) {
            record(new RealizerBackup(null, edges.getNode()));
        }
    }

    /**
     * The changes made between the begin and the end of a batch, such as a deletion or a layout:
     * undo takes them back last first, redo does them again in order.
     */
    private static final class Batch extends EdgeIteratorBase {

        private final List items = new ArrayList();

        public void undo() {
            // Going backwards means an item undone last was done first, so later changes that
            // build on earlier ones are taken back before them.
            for (int i = items.size(); i-- > 0;) {
                ((Item) items.get(i)).undo();
            }
        }

        public void redo() {
            for (int i = 0; i < items.size(); i++) {
                ((Item) items.get(i)).redo();
            }
        }
    }

    /**
     * The ends of an edge from before a change of ends; undo and redo swap them with the current
     * ones.
     */
    private final class EndsBackup extends EdgeIteratorBase {

        private final TreeEntry edge;

        private GraphNode source;

        private GraphNode target;

        EndsBackup(TreeEntry edge) {
            this.edge = edge;
            source = edge.getStartNode();
            target = edge.getEndNode();
        }

        private void swap() {
            // The current ends are read before reconnecting and kept, so the next swap restores
            // them; that is why undo and redo are the same.
            GraphNode currentSource = edge.getStartNode();
            GraphNode currentTarget = edge.getEndNode();
            graph.reconnectEdge(edge, source, target);
            source = currentSource;
            target = currentTarget;
        }

        public void undo() {
            swap();
        }

        public void redo() {
            swap();
        }
    }

    /**
     * A copy of a realizer from before a change; undo and redo swap it with the current one.
     */
    private final class RealizerBackup implements Item {

        private final GraphNode node;

        private final TreeEntry edge;

        /**
         * Holds whichever realizer is not in the graph: the copy from before the change at first,
         * then the one swapped out.
         */
        private Object kept;

        RealizerBackup(GraphNode node, TreeEntry edge) {
            this.node = node;
            this.edge = edge;
            // Exactly one of node and edge is set; the copy must be made here, before the graph
            // changes the realizer.
            kept = node != null ? (Object) graph.getNodeRealizer(node).createCopy() : graph.getEdgeRealizer(edge).createCopy();
        }

        private void swap() {
            if (node != null) {
                ShapeNode current = graph.getNodeRealizer(node);
                graph.setNodeRealizer(node, (ShapeNode) kept);
                kept = current;
            } else {
                Label2 current = graph.getEdgeRealizer(edge);
                graph.setEdgeRealizer(edge, (Label2) kept);
                kept = current;
            }
        }

        public void undo() {
            swap();
        }

        public void redo() {
            swap();
        }

        public void finish() {
        }
    }
}
