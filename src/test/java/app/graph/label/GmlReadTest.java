package app.graph.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.junit.Test;

import app.io.GmlExporter;
import app.table.AbstractShapeNode;
import app.table.ArrowHead;
import app.table.Graph2;
import app.table.Label2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class GmlReadTest {

    /**
     * Checks the graph built by GmlFormatTest.styledGraph after a round trip.
     */
    private static void assertSameGraph(Graph2 copy) {
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
        GraphNode[] nodes = copy.getNodeArray();
        assertEquals("b \"quoted\"", copy.getNodeText(nodes[1]));
        assertEquals(Color.red, copy.getNodeRealizer(nodes[1]).getFillColor());
        assertEquals(40, copy.getNodeWidth(nodes[1]), 0);
        // createSizedNode was given x 120 and the center comes back at 120, so that coordinate is
        // the center.
        assertEquals(120, copy.getNodeCenterX(nodes[1]), 0);
        TreeEntry edge = copy.getEdgeArray()[0];
        assertSame(nodes[0], edge.getStartNode());
        Label2 realizer = copy.getEdgeRealizer(edge);
        assertSame(ArrowHead.DELTA, realizer.getTargetArrow());
        assertEquals(1, realizer.bendCount());
        assertEquals(80, realizer.getBend(0).getY(), 0);
        assertEquals("ab", copy.getEdgeText(edge));
    }

    @Test
    public void gmlAndXgmlRoundTrip() throws Exception {
        ByteArrayOutputStream gml = new ByteArrayOutputStream();
        new GmlExporter().writeDocument(GmlFormatTest.styledGraph(), gml);
        Graph2 copy = new Graph2();
        new GmlExporter().readDocument(copy, new ByteArrayInputStream(gml.toByteArray()));
        assertSameGraph(copy);

        ByteArrayOutputStream xgml = new ByteArrayOutputStream();
        // LabelSetup carries the same graph through XGML instead of GML.
        new LabelSetup().writeDocument(GmlFormatTest.styledGraph(), xgml);
        copy = new Graph2();
        new LabelSetup().readDocument(copy, new ByteArrayInputStream(xgml.toByteArray()));
        assertSameGraph(copy);
    }

    /**
     * The timeout catches a parser that keeps waiting when the input ends right after a number.
     */
    @Test(timeout = 10000)
    public void aNumberMayEndTheInput() throws Exception {
        Graph2 graph = new Graph2();
        // version 2 follows the graph, so the number 2 is the last token.
        new GmlParser(new GraphElementFactory().createGraphHandler(graph)).parse(new StringReader("graph [ node [ id 7 ] ] version 2"));
        assertEquals(1, graph.nodeCount());
    }

    @Test
    public void xgmlKeepsCharactersBeyondTheBasicPlane() throws Exception {
        Graph2 graph = new Graph2();
        // One code point beyond the basic plane, held as two surrogate chars; both must survive
        // the XML writer and reader.
        graph.createSizedNode(0, 0, 20, 20, "smile \uD83D\uDE00");
        ByteArrayOutputStream xgml = new ByteArrayOutputStream();
        new LabelSetup().writeDocument(graph, xgml);
        Graph2 copy = new Graph2();
        new LabelSetup().readDocument(copy, new ByteArrayInputStream(xgml.toByteArray()));
        assertEquals("smile \uD83D\uDE00", copy.getNodeText(copy.getNodeArray()[0]));
    }

    @Test
    public void readsShapesDefaultsAndLabelPlacements() throws Exception {
        // Node 8's hasFill 0 must read back as no fill color, and defaultnodesize labelsize sizes
        // node 7 to its label.
        String gml = "graph [ defaultnodesize \"labelsize\" node [ id 7 label \"wide label\" graphics [ type \"diamond\" x 10 y 20 ]"
                + " LabelGraphics [ anchor \"n\" fontSize 20 ] ] node [ id 8 graphics [ w 10 h 10 hasFill 0 ] ]"
                + " edge [ source 7 target 8 graphics [ style \"dashed\" width 3 arrow \"both\" ] ] ]";
        Graph2 graph = new Graph2();
        new GmlParser(new GraphElementFactory().createGraphHandler(graph)).parse(new StringReader(gml));
        GraphNode[] nodes = graph.getNodeArray();
        AbstractShapeNode shape = (AbstractShapeNode) graph.getNodeRealizer(nodes[0]);
        assertEquals(AbstractShapeNode.DIAMOND, shape.getShapeType());
        assertEquals(10, shape.getX(), 0);
        // sized to its label and the default insets of 5
        assertEquals(shape.getLabel().getWidth() + 10, shape.getWidth(), 1e-9);
        assertEquals(108, shape.getLabel().getPosition());
        assertEquals(20, shape.getLabel().getFontSize());
        assertEquals(null, graph.getNodeRealizer(nodes[1]).getFillColor());
        Label2 edge = graph.getEdgeRealizer(graph.getEdgeArray()[0]);
        assertEquals(1, edge.getLineType().getType());
        assertEquals(3, edge.getLineType().getLineWidth(), 0);
        // arrow "both" sets the standard arrow on the source and the target alike.
        assertSame(ArrowHead.STANDARD, edge.getSourceArrow());
        assertSame(ArrowHead.STANDARD, edge.getTargetArrow());
    }
}
