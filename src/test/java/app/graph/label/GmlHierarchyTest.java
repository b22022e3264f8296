package app.graph.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import app.graph.layout.GraphController;
import app.graph.layout.ViewController;
import app.io.GmlExporter;
import app.table.AttributeHolder;
import app.table.Graph2;
import app.table.ImageNode;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

public class GmlHierarchyTest {

    private static Graph2 readBack(Graph2 graph, Graph2 copy) throws Exception {
        ByteArrayOutputStream gml = new ByteArrayOutputStream();
        new GmlExporter().writeDocument(graph, gml);
        new GmlExporter().readDocument(copy, new ByteArrayInputStream(gml.toByteArray()));
        return copy;
    }

    @Test
    public void nestedGroupsAndInterEdgesReadBack() throws Exception {
        Graph2 graph = new Graph2();
        GraphController controller = new GraphController(graph);
        GraphNode a = graph.createLabeledNodeAt(0, 0, "a");
        GraphNode folder = graph.createLabeledNodeAt(100, 0, "f");
        Graph2 inner = (Graph2) controller.createSubgraph(folder);
        inner.createLabeledNodeAt(0, 0, "x");
        GraphNode y = inner.createLabeledNodeAt(50, 0, "y");
        GraphNode group = graph.createLabeledNodeAt(0, 100, "g");
        controller.setParentNode(new KeyMap(graph.createLabeledNodeAt(0, 100, "c")), group);
        controller.linkEndpoints(graph.createEdge(a, folder), a, y);

        Graph2 copy = new Graph2();
        GraphController read = new GraphController(copy);
        readBack(graph, copy);
        GraphNode[] nodes = copy.getNodeArray();
        assertEquals(4, nodes.length);
        assertTrue(read.hasSubgraph(nodes[1]));
        assertEquals(2, read.subgraphOf(nodes[1]).nodeCount());
        assertTrue(read.isGroup(nodes[2]));
        assertSame(nodes[2], read.getParent(nodes[3]));
        TreeEntry edge = copy.getEdgeArray()[0];
        assertTrue(read.isInterEdge(edge));
        assertSame(nodes[0], read.getSourceGroup(edge));
        GraphNode realTarget = read.getTargetGroup(edge);
        assertSame(read.subgraphOf(nodes[1]), realTarget.getGraph());
        assertEquals("y", ((Graph2) realTarget.getGraph()).getNodeText(realTarget));
    }

    @Test
    public void aNodeWhoseInnerGraphFileIsMissingIsReadAsOnePlainNode() throws Exception {
        File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-inner-graph.gml");
        Graph2 copy = new Graph2();
        GraphController read = new GraphController(copy);
        String gml = "graph [ node [ id 0 graphUrl \"" + missing.getPath() + "\" ] ]";
        new GmlExporter().readDocument(copy, new ByteArrayInputStream(gml.getBytes("UTF-8")));
        assertEquals(1, copy.nodeCount());
        assertFalse(read.hasSubgraph(copy.firstNode()));
    }

    @Test
    public void imageAndGroupRealizersReadBack() throws Exception {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(15, 5, 0xff000000);
        File file = File.createTempFile("node", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        ImageNode picture = new ImageNode();
        picture.setImageUrl(file.toURI().toURL());
        picture.loadImage();
        picture.setAlphaImage(true);
        AttributeHolder.getRegistry().addConfiguration("folder", AttributeHolder.getRegistry().createMap());
        ViewController folder = new ViewController();
        folder.setConfiguration("folder");
        folder.setSize(200, 100);
        folder.setClosed(true);
        Graph2 graph = new Graph2();
        graph.createNodeFromRealizer(picture);
        graph.createNodeFromRealizer(folder);

        GraphNode[] nodes = readBack(graph, new Graph2()).getNodeArray();
        ImageNode read = (ImageNode) ((Graph2) nodes[0].getGraph()).getNodeRealizer(nodes[0]);
        assertEquals(20, read.getWidth(), 0);
        assertTrue(read.contains(15.5, 5.5));
        assertFalse(read.contains(5, 5));
        ViewController group = (ViewController) ((Graph2) nodes[1].getGraph()).getNodeRealizer(nodes[1]);
        assertTrue(group.isClosed());
        assertEquals(50, group.getWidth(), 0);
    }
}
