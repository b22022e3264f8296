package app.io.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.table.Graph2;
import app.treemap.GraphNode;

public class SvgNodeExporterTest {

    @Test
    public void eachNodeAndEachOfItsLabelsGetAGroup() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "a");
        GraphNode b = graph.createSizedNode(120, 70, 40, 30, "b");
        graph.createEdge(a, b);
        Document svg = export(graph);
        // The first g in document order is the outermost group, which holds every node and edge
        // group.
        Element top = (Element) svg.getDocumentElement().getElementsByTagName("g").item(0);
        NodeList texts = svg.getElementsByTagName("text");
        // Only the two node labels carry text; the edge has none.
        assertEquals(2, texts.getLength());
        for (int i = 0; i < texts.getLength(); i++) {
            // text in the generator's style group, in the label's group, in the node's group
            Element label = (Element) texts.item(i).getParentNode().getParentNode();
            Element node = (Element) label.getParentNode();
            assertSame(top, node.getParentNode());
            // The node's shape is drawn in its own group, outside the label's group.
            assertEquals(0, label.getElementsByTagName("rect").getLength());
            assertTrue(node.getElementsByTagName("rect").getLength() > 0);
            // Each node group holds only its own label.
            assertEquals(1, node.getElementsByTagName("text").getLength());
        }
        // the labels hidden while their nodes were drawn are shown again
        assertTrue(graph.getNodeRealizer(a).getLabel().isVisible());
    }

    @Test
    public void eachEdgeLabelGetsAGroupInItsEdgesGroup() throws Exception {
        Graph2 graph = new Graph2();
        // Empty node texts leave the edge label as the only text element.
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "");
        GraphNode b = graph.createSizedNode(220, 20, 30, 30, "");
        graph.getEdgeRealizer(graph.createEdge(a, b)).setLabelText("ab");
        Document svg = export(graph);
        Element top = (Element) svg.getDocumentElement().getElementsByTagName("g").item(0);
        NodeList texts = svg.getElementsByTagName("text");
        assertEquals(1, texts.getLength());
        assertEquals("ab", texts.item(0).getTextContent());
        // text in the generator's style group, in the label's group, in the edge's group
        Element label = (Element) texts.item(0).getParentNode().getParentNode();
        Element edge = (Element) label.getParentNode();
        assertSame(top, edge.getParentNode());
        // The edge path lies outside the label group but inside the edge group.
        assertEquals(0, label.getElementsByTagName("path").getLength());
        assertTrue(edge.getElementsByTagName("path").getLength() > 0);
        // Labels are hidden while their owner is drawn; the test checks the edge label is shown
        // again afterwards.
        assertTrue(graph.getEdgeRealizer(graph.firstEdge()).getLabel().isVisible());
    }

    private static Document export(Graph2 graph) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new SvgWriter().writeDocument(graph, bytes);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Keeps the parser from loading the DTD the SVG doctype may name.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
