package app.io;

import app.table.Graph2;
import app.table.GraphView;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.KeyMap;
import graph.io.DocumentExporter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the exporters that draw a graph's view into a picture. They draw the graph's active
 * view, which the export modules set up with the size, zoom and view point wanted; a graph
 * without a view is drawn whole at zoom 1. The selection is drawn only if selection painting is
 * on. Pictures cannot be read back.
 */
public abstract class SelectionCapableExporter extends DocumentExporter {

    private boolean selectionPainting;

    public void setSelectionPainting(boolean selectionPainting) {
        this.selectionPainting = selectionPainting;
    }

    /**
     * Creates a view of the graph to export through; it becomes the graph's active view.
     */
    public GraphView createView(Graph2 graph) {
        return new GraphView(graph);
    }

    /**
     * The view to export: the graph's active view, or else a new one that shows the whole graph
     * with a margin of 10.
     */
    protected GraphView getView(Graph2 graph) {
        // The active handle is used only when it is a GraphView.
        if (graph.getActiveHandle() instanceof GraphView) {
            return (GraphView) graph.getActiveHandle();
        }
        GraphView view = createView(graph);
        java.awt.Rectangle box = graph.computeBounds();
        // A margin of 10 on each side. Bounds at (50, 30) of 200 by 100 give a 220 by 120 view at
        // view point (40, 20). Negative sizes count as 0.
        view.setSize(Math.max(box.width, 0) + 20, Math.max(box.height, 0) + 20);
        view.setViewPoint(box.x - 10, box.y - 10);
        return view;
    }

    /**
     * Draws the view into the graphics: its background, unless it is transparent, then the graph.
     */
    protected void paint(GraphView view, Graphics2D g, boolean transparent) {
        if (!transparent) {
            g.setColor(view.getBackground() != null ? view.getBackground() : Color.white);
            g.fillRect(0, 0, view.getWidth(), view.getHeight());
        }
        Graph2 graph = view.getGraph();
        KeyMap nodes = new KeyMap();
        EdgeList2 edges = new EdgeList2();
        // Selected nodes and edges are recorded, deselected before painting and reselected
        // afterwards. With selection painting on, both lists stay empty and the reselection
        // changes nothing.
        if (!selectionPainting) {
            for (Cursor2 nc = graph.getSelectedNodes(); nc.hasNode(); nc.advance()) {
                nodes.add(nc.getOwner());
            }
            for (EdgeIterator ec = graph.getSelectedEdges(); ec.hasNode(); ec.advance()) {
                edges.add(ec.getNode());
            }
            graph.setNodesSelected(nodes.nodes(), false);
            graph.setEdgesSelected(edges.edges(), false);
        }
        Color background = view.getBackground();
        if (transparent) {
            // A fully transparent color keeps the background from being painted; the view's own
            // color is set back right after painting.
            view.setBackground(new Color(0, true));
        }
        view.paintTo(g);
        view.setBackground(background);
        graph.setNodesSelected(nodes.nodes(), true);
        graph.setEdgesSelected(edges.edges(), true);
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        // Pictures are never read back; this always throws.
        throw new IOException(getFormatName() + " files cannot be read");
    }

    public boolean canRead() {
        return false;
    }
}
