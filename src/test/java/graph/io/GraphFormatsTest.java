package graph.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

import app.graph.support.IntArrays;
import app.table.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class GraphFormatsTest {

    private static Graph2 triangle() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "a");
        GraphNode b = graph.createSizedNode(120, 20, 30, 30, "b b");
        GraphNode c = graph.createSizedNode(70, 120, 40, 20, "c");
        graph.setEdgeText(graph.createEdge(a, b), "ab");
        graph.createEdge(b, c);
        graph.createEdge(c, a);
        return graph;
    }

    private static byte[] write(DocumentExporter format, Graph2 graph) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        format.writeDocument(graph, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void tgfRoundTripKeepsNodesEdgesAndLabels() throws Exception {
        TgfFormat tgf = new TgfFormat();
        tgf.setSkipEdgeLabels(false);
        byte[] text = write(tgf, triangle());
        assertTrue(new String(text).startsWith("1 a"));

        Graph2 copy = new Graph2();
        tgf.readDocument(copy, new ByteArrayInputStream(text));
        assertEquals(3, copy.nodeCount());
        assertEquals(3, copy.edgeCount());
        GraphNode[] nodes = copy.getNodeArray();
        assertEquals("b b", copy.getNodeText(nodes[1]));
        TreeEntry first = copy.getEdgeArray()[0];
        assertSame(nodes[0], first.getStartNode());
        assertSame(nodes[1], first.getEndNode());
        assertEquals("ab", copy.getEdgeText(first));
    }

    @Test
    public void tgfSkipsLabelsAndCreatesNodesNamedByEdges() throws Exception {
        TgfFormat tgf = new TgfFormat();
        tgf.setSkipNodeLabels(true);
        // without node labels, the node section holds the ids alone
        assertEquals("1", new String(write(tgf, triangle())).split("\\R")[0]);

        Graph2 graph = new Graph2();
        new TgfFormat().readDocument(graph, new ByteArrayInputStream("1 x\n#\n1 7 label\n".getBytes()));
        assertEquals(2, graph.nodeCount());
        assertEquals("7", graph.getNodeText(graph.getNodeArray()[1]));
        // edge labels are skipped by default
        assertEquals("", graph.getEdgeText(graph.getEdgeArray()[0]));
    }

    @Test
    public void tgfKeepsNodesWithoutEdgesWhenNodeLabelsAreSkipped() throws Exception {
        TgfFormat tgf = new TgfFormat();
        tgf.setSkipNodeLabels(true);
        Graph2 graph = triangle();
        graph.createNode();
        Graph2 copy = new Graph2();
        tgf.readDocument(copy, new ByteArrayInputStream(write(tgf, graph)));
        assertEquals(4, copy.nodeCount());
        assertEquals(3, copy.edgeCount());
    }

    @Test
    public void tgfLabelsMayHoldAHash() throws Exception {
        Graph2 graph = new Graph2();
        new TgfFormat().readDocument(graph, new ByteArrayInputStream("1 C#\n2 F#\n#\n1 2\n".getBytes()));
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertEquals("F#", graph.getNodeText(graph.getNodeArray()[1]));
    }

    @Test
    public void writesToAndReadsFromFileAndUrlAndFilters() throws Exception {
        TgfFormat tgf = new TgfFormat();
        File file = File.createTempFile("graph", ".tgf");
        file.deleteOnExit();
        Graph2 graph = triangle();
        tgf.writeToFile(graph, file.getPath());

        Graph2 fromFile = new Graph2();
        tgf.readFromFile(fromFile, file.getPath());
        assertEquals(3, fromFile.edgeCount());
        assertEquals(file.toURI().toURL(), fromFile.getUrl());
        Graph2 fromUrl = new Graph2();
        tgf.readFromUrl(fromUrl, file.toURI().toURL());
        assertEquals(3, fromUrl.nodeCount());

        // the filter accepts node a only: the edges between rejected nodes and node c go
        Property accepted = IntArrays.create();
        accepted.setBool(graph.getNodeArray()[0], true);
        accepted.setBool(graph.getNodeArray()[1], true);
        tgf.writeFilteredToFile(graph, accepted, file.getPath());
        Graph2 filtered = new Graph2();
        tgf.readFromFile(filtered, file.getPath());
        assertEquals(2, filtered.nodeCount());
        assertEquals(1, filtered.edgeCount());
        // the source graph is whole again
        assertEquals(3, graph.nodeCount());
        assertEquals(3, graph.edgeCount());
    }

    @Test
    public void readsXmlThroughXslStylesheet() throws Exception {
        String xml = "<people><person id='ann'/><person id='bob'><knows who='ann'/></person></people>";
        String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:template match='/'><graphml xmlns='http://graphml.graphdrawing.org/xmlns'>"
                + "<graph edgedefault='directed'>"
                + "<xsl:for-each select='//person'><node id='{@id}'/></xsl:for-each>"
                + "<xsl:for-each select='//knows'><edge source='{../@id}' target='{@who}'/></xsl:for-each>"
                + "</graph></graphml></xsl:template></xsl:stylesheet>";
        XmlXslFormat format = new XmlXslFormat();
        format.setXslSource(new StreamSource(new StringReader(xsl)));
        Graph2 graph = new Graph2();
        format.readDocument(graph, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertSame(graph.getNodeArray()[1], graph.getEdgeArray()[0].getStartNode());
    }

    @Test
    public void ygfRoundTripKeepsRealizers() throws Exception {
        Graph2 graph = triangle();
        graph.getEdgeRealizer(graph.getEdgeArray()[1]).appendBend(200, 200);
        // a group is painted beneath its member, so it comes before it
        new app.graph.layout.GraphController(graph).setParentNode(graph.getNodeArray()[0], graph.getNodeArray()[2]);
        byte[] bytes = write(new YgfFormat(), graph);
        Graph2 copy = new Graph2();
        new YgfFormat().readDocument(copy, new ByteArrayInputStream(bytes));
        assertEquals(3, copy.nodeCount());
        GraphNode[] nodes = copy.getNodeArray();
        assertEquals("b b", copy.getNodeText(nodes[0]));
        assertEquals("c", copy.getNodeText(nodes[1]));
        assertEquals(40, copy.getNodeWidth(nodes[1]), 0);
        assertEquals("a", copy.getNodeText(nodes[2]));
        assertEquals("ab", copy.getEdgeText(copy.getEdgeArray()[0]));
        assertEquals(1, copy.getEdgeRealizer(copy.getEdgeArray()[1]).bendCount());
        assertSame(nodes[1], copy.getEdgeArray()[2].getStartNode());
    }

    @Test
    public void ygfKeepsTheOffsetOfAFreeEdgeLabel() throws Exception {
        Graph2 graph = triangle();
        app.table.EdgeModel label = graph.getEdgeRealizer(graph.getEdgeArray()[0]).getLabel();
        label.setModelType(app.table.EdgeModel.FREE);
        label.setOffset(10, -20);
        Graph2 copy = new Graph2();
        new YgfFormat().readDocument(copy, new ByteArrayInputStream(write(new YgfFormat(), graph)));
        app.table.EdgeModel read = copy.getEdgeRealizer(copy.getEdgeArray()[0]).getLabel();
        assertEquals(10, read.getOffsetX(), 0);
        assertEquals(-20, read.getOffsetY(), 0);
    }

    @Test
    public void ygfKeepsTheOffsetOfAFreeNodeLabel() throws Exception {
        Graph2 graph = triangle();
        app.table.Label label = graph.getNodeRealizer(graph.getNodeArray()[0]).getLabel();
        label.setModelType(app.table.Label.FREE);
        label.setOffset(10, -20);
        Graph2 copy = new Graph2();
        new YgfFormat().readDocument(copy, new ByteArrayInputStream(write(new YgfFormat(), graph)));
        assertEquals(new app.label.OffsetModel(10, -20), copy.getNodeRealizer(copy.getNodeArray()[0]).getLabel().getModelValue());
    }

    @Test
    public void ygfReadsAnEmptyNodeGroup() throws Exception {
        Graph2 graph = new Graph2();
        graph.createNodeFromRealizer(new app.table.NodeGroup());
        Graph2 copy = new Graph2();
        new YgfFormat().readDocument(copy, new ByteArrayInputStream(write(new YgfFormat(), graph)));
        assertEquals(1, copy.nodeCount());
    }

    @Test
    public void iconsOfAnOlderSwingAreReadAsIcons() throws Exception {
        ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_ARGB));
        icon.setDescription("old");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(icon);
        out.close();
        byte[] data = bytes.toByteArray();
        // give the stream's ImageIcon class the serial version of an older Swing
        byte[] name = "javax.swing.ImageIcon".getBytes(StandardCharsets.UTF_8);
        int at = indexOf(data, name) + name.length;
        long old = -962022720109015502L;
        for (int i = 0; i < 8; i++) {
            data[at + i] = (byte) (old >>> (56 - 8 * i));
        }
        Object read = new SerialCompatInputStream(new ByteArrayInputStream(data)).readObject();
        assertTrue(read instanceof ImageIcon);
        assertEquals("old", ((ImageIcon) read).getDescription());
        assertEquals(3, ((ImageIcon) read).getIconWidth());
    }

    @Test
    public void suffixFilterAcceptsFilesWithItsSuffix() {
        SuffixFileFilter filter = new SuffixFileFilter("tgf", "TGF files", false);
        assertTrue(filter.accept(new File("graph.TGF")));
        assertTrue(!filter.accept(new File("graph.tgf.bak")));
        assertTrue(!filter.accept(new File(".tgf")));
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; ; i++) {
            if (java.util.Arrays.equals(java.util.Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
    }
}
