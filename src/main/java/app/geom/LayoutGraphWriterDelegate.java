package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes a layout graph as text, one line an element: "node INDEX X Y WIDTH HEIGHT" for each node,
 * then "edge SOURCE TARGET" for each edge followed by the points of its route, source point, bends
 * and target point.
 */
public class LayoutGraphWriterDelegate {

    private final LayoutGraphModel graph;

    public LayoutGraphWriterDelegate(LayoutGraphModel graph) {
        this.graph = graph;
    }

    public void write(String fileName) throws IOException {
        write(new File(fileName));
    }

    public void write(File file) throws IOException {
        // try-with-resources closes the file even when writing fails.
        try (Writer out = new FileWriter(file)) {
            write(out);
        }
    }

    public void write(Writer writer) throws IOException {
        // A PrintWriter swallows IOExceptions; checkError after the flush turns them back into
        // one. The given writer is not closed here.
        PrintWriter out = new PrintWriter(writer);
        GraphNode[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            // Edge lines name their ends by these indices. Coordinates use Java's default double
            // text, such as 10.0.
            out.println("node " + nodes[i].index() + " " + graph.getX(nodes[i]) + " " + graph.getY(nodes[i]) + " "
                + graph.getWidth(nodes[i]) + " " + graph.getHeight(nodes[i]));
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            StringBuilder line = new StringBuilder("edge " + edge.getStartNode().index() + " " + edge.getEndNode().index());
            // The route is absolute and always starts with the source point and ends with the
            // target point, so each edge line has at least two points.
            PointD[] route = (PointD[]) graph.getRoute(edge).toArray(new PointD[0]);
            for (int i = 0; i < route.length; i++) {
                line.append(' ').append(route[i].x).append(' ').append(route[i].y);
            }
            out.println(line);
        }
        out.flush();
        if (out.checkError()) {
            throw new IOException("the layout graph could not be written");
        }
    }
}
