package graph.io;

import app.table.Graph2;
import app.table.Label2;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Reads and writes graphs in the serialized ygf format: a version byte, the node count, each
 * node's realizer as its class name and state in the order the nodes are painted, the edge count, and each edge's end node indices
 * and its realizer's class name and state. Streams are read through a
 * {@link SerialCompatInputStream}, so icons serialized by older Swing versions are read too.
 */
public class YgfFormat extends DocumentExporter {

    /**
     * readDocument rejects any stream whose first byte differs from this.
     */
    private static final byte VERSION = 1;

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(stream);
        out.writeByte(VERSION);
        out.writeInt(document.nodeCount());
        // the nodes in the order they are painted, so that the nodes on top stay on top
        GraphNode[] nodes = new GraphNode[document.nodeCount()];
        int count = 0;
        LinkedMap order = new LinkedMap();
        // A 1x1 image only supplies a Graphics2D so the painter can record the paint order;
        // nothing drawn is kept.
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        new OrderPainter(this, order).paintLayers(graphics, document);
        graphics.dispose();
        for (Iterator it = order.iterator(); it.hasNext(); ) {
            Object realizer = it.next();
            // The order can hold edge realizers too; only node realizers give indices here.
            if (realizer instanceof ShapeNode) {
                nodes[count++] = ((ShapeNode) realizer).getNode();
            }
        }
        // Nodes the painter did not reach are appended in graph order, so every node gets an
        // index.
        for (Cursor2 nc = document.nodes(); nc.hasNode(); nc.advance()) {
            if (indexOf(nodes, nc.getOwner()) < 0) {
                nodes[count++] = nc.getOwner();
            }
        }
        for (int i = 0; i < nodes.length; i++) {
            writeRealizer(out, document.getNodeRealizer(nodes[i]));
        }
        out.writeInt(document.edgeCount());
        for (EdgeIterator ec = document.edges(); ec.hasNode(); ec.advance()) {
            TreeEntry edge = ec.getNode();
            // Edge ends are positions in the written node order, which reading recreates as the
            // nodes array.
            out.writeInt(indexOf(nodes, edge.getStartNode()));
            out.writeInt(indexOf(nodes, edge.getEndNode()));
            writeRealizer(out, document.getEdgeRealizer(edge));
        }
        out.flush();
    }

    private static int indexOf(GraphNode[] nodes, GraphNode node) {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == node) {
                return i;
            }
        }
        return -1;
    }

    private static void writeRealizer(ObjectOutputStream out, Object realizer) throws IOException {
        out.writeObject(KeyCache.encodeString(realizer.getClass().getName()));
        if (realizer instanceof ShapeNode) {
            ((ShapeNode) realizer).writeState(out);
        } else {
            ((Label2) realizer).writeState(out);
        }
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        ObjectInputStream in = new SerialCompatInputStream(stream);
        byte version = in.readByte();
        if (version != VERSION) {
            throw new VersionException(VERSION, version);
        }
        try {
            // A negative count throws NegativeArraySizeException, and an edge index outside the
            // array throws ArrayIndexOutOfBoundsException.
            GraphNode[] nodes = new GraphNode[in.readInt()];
            for (int i = 0; i < nodes.length; i++) {
                // The class stored in a node slot must be a ShapeNode, or the cast fails.
                ShapeNode realizer = (ShapeNode) createRealizer(in);
                realizer.readState(in);
                nodes[i] = document.createNodeFromRealizer(realizer);
            }
            for (int i = in.readInt(); i > 0; i--) {
                GraphNode source = nodes[in.readInt()];
                GraphNode target = nodes[in.readInt()];
                Label2 realizer = (Label2) createRealizer(in);
                realizer.readState(in);
                document.createEdge(source, target, realizer);
            }
        } catch (ClassNotFoundException ex) {
            // A class named by the stream that cannot be loaded surfaces as an IOException to the
            // caller.
            throw new IOException(ex.getMessage(), ex);
        }
    }

    private static Object createRealizer(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = KeyCache.decodeString((String) in.readObject());
        try {
            // The class is loaded without being initialized, and only ShapeNode or Label2 types
            // are then created, through their no-argument constructor.
            Class<?> type = Class.forName(name, false, YgfFormat.class.getClassLoader());
            if (!ShapeNode.class.isAssignableFrom(type) && !Label2.class.isAssignableFrom(type)) {
                throw new IOException("Unexpected realizer class " + name);
            }
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IOException("Cannot create " + name, ex);
        }
    }

    public String getFormatName() {
        return "YGF";
    }

    public String getFileExtension() {
        return "ygf";
    }
}
