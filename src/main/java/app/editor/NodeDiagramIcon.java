package app.editor;

import app.geom.PointD;
import app.table.BendCursorImpl;
import app.table.BendImpl;
import app.table.Graph2;
import app.table.Label2;
import app.table.Port;
import app.table.RenderingConstants;
import app.treemap.GraphNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.Icon;

/**
 * An icon showing a sample edge drawn with a copy of the given style.
 */
public class NodeDiagramIcon implements Icon {

    /**
     * The graph instance that is part of this icon.
     * This graph is used for the rendering of this icon
     */
    private Label2 graph;

    /** The selction state of this icon (true==selected). */
    private boolean selected;

    /** icon dimension */
    private final int width;
    private final int height;


    /**
     * Creates an icon to show the style of the given label.
     *
     * @param nl   label to show style of
     * @param width  the width of this icon
     * @param height the height if this icon
     */
    public NodeDiagramIcon(Label2 nl, int width, int height) {
        this.width = width;
        this.height = height;
        // New icons start selected, so bend markers are drawn until setSelected(false) is called.
        selected = true;
        // The icon works on nl.createCopy(), not on nl itself.
        buildGraph(nl.createCopy());
    }

    /**
     * Returns whether or not this icon should be rendered in selected style.
     *
     * @return whether or not this icon should be rendered in selected style.
     * @see #setSelected(boolean)
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Defines whether or not this icon should be rendered in selected style.
     *
     * @see #isSelected()
     */
    public void setSelected(boolean state) {
        selected = state;
    }

    /**
     * Constructs the icon graph with this icon's label.
     */
    private void buildGraph(Label2 nlTemplate) {
        // create icon graph
        Graph2 g = new Graph2();
        GraphNode n0 = g.createNode();
        GraphNode n1 = g.createNode();
        graph = g.getEdgeRealizer(g.createEdge(n0, n1, nlTemplate));
        // Both ports sit at the node centres. Old bends are cleared so that only the two bends
        // added below shape the edge.
        graph.setSourcePort(new Port(0.0, 0.0));
        graph.setTargetPort(new Port(0.0, 0.0));
        graph.clearBends();

        // The top anchor has the larger y. A 40x20 icon gets bends at (20, 16) and (20, 4).
        PointD sd = createTopAnchor(graph, width, height);
        PointD td = createBottomAnchor(graph, width, height);

        // add the bend points
        graph.appendBend(sd.getX(), sd.getY());
        graph.appendBend(td.getX(), td.getY());

        // position nodes
        g.getNodeRealizer(n0).setSize(1.0, 1.0);
        // The end nodes are invisible 1x1 points 3 px inside the left and right edges, at the
        // heights of the bends, so each end of the edge runs horizontally to its bend.
        g.getNodeRealizer(n0).setVisible(false);
        g.getNodeRealizer(n0).setCenter(3.0, sd.getY());
        g.getNodeRealizer(n1).setSize(1.0, 1.0);
        g.getNodeRealizer(n1).setVisible(false);
        g.getNodeRealizer(n1).setCenter(width - 3, td.getY());
    }

    /**
     * Returns the first bend point of the sample edge.
     */
    protected PointD createTopAnchor(Label2 nl, int width, int height) {
        return new PointD(0.5 * width, 0.8 * height);
    }

    /**
     * Returns the second bend point of the sample edge.
     */
    protected PointD createBottomAnchor(Label2 nl, int width, int height) {
        return new PointD(0.5 * width, 0.2 * height);
    }


    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }

    /**
     * Paints this icon.
     * This implementation paints the <code>graph</code> of this icon.
     * @param c       the component to paint
     * @param g       the graphics context to use
     * @param x       the X coordinate
     * @param y       the Y coordinate
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D gfx = (Graphics2D) g.create();
        gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        gfx.setRenderingHint(RenderingConstants.RENDER_HINT_KEY,
                RenderingConstants.RENDER_HINT_VALUE);
        // Only a translation is applied, so the edge is laid out in pixels for this icon's width
        // and height.
        gfx.translate(x, y);
        paintGraph(graph, gfx);
        gfx.dispose();
    }

    /**
     * Performs the actual graph rendering.
     */
    protected void paintGraph(Label2 edgeRealizer, Graphics2D g) {
        // Bend markers are painted before the edge, so the edge line is drawn over them.
        edgeRealizer.update();
        paintNodes(edgeRealizer, g);
        edgeRealizer.paint(g);
    }

    private void paintNodes(Label2 edgeRealizer, Graphics2D g) {
        if (isSelected() && edgeRealizer.bendCount() > 0) {

            // mark the bends
            Ellipse2D ellb = new Ellipse2D.Double();
            // The cursor is advanced at the end of each pass rather than in the loop header.
            for (BendCursorImpl bc = edgeRealizer.bends(); bc.hasNode();) {
                BendImpl bend = bc.bend();

                g.setColor(Color.green);
                // Each marker is a 6x6 circle centred on the bend, filled green and outlined in
                // dark grey.
                ellb.setFrame(bend.getX() - 3, bend.getY() - 3, 6, 6);
                g.fill(ellb);
                g.setColor(Color.darkGray);
                g.draw(ellb);

                bc.advance();
            }
        }
    }
}
