package app.graph.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import app.table.ArrowHead;
import app.table.EdgeModel;
import app.table.Graph2;
import app.table.Label2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class GmlFormatTest {

    static Graph2 styledGraph() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "a");
        // The quote marks must come out as &quot; inside the GML string.
        GraphNode b = graph.createSizedNode(120, 20, 40, 30, "b \"quoted\"");
        graph.getNodeRealizer(b).setFillColor(Color.red);
        TreeEntry edge = graph.createEdge(a, b);
        Label2 realizer = graph.getEdgeRealizer(edge);
        realizer.setTargetArrow(ArrowHead.DELTA);
        realizer.appendBend(70, 80);
        graph.setEdgeText(edge, "ab");
        return graph;
    }

    @Test
    public void writesNodesEdgesStylesAndLabels() throws Exception {
        StringWriter out = new StringWriter();
        new WriterChainFactory().createRootWriter().write(styledGraph(), new ElementSink(out));
        String gml = out.toString();
        // Nesting is written with tabs, one per level; the graph label is empty and the first node
        // gets id 0.
        assertTrue(gml, gml.contains("graph\n[\n\tlabel\t\"\"\n\tdirected\t1\n\tnode\n\t[\n\t\tid\t0\n\t\tlabel\t\"a\"\n"));
        assertTrue(gml, gml.contains("label\t\"b &quot;quoted&quot;\""));
        // Color.red is written as the hex string #ff0000.
        assertTrue(gml, gml.contains("\t\t\tfill\t\"#ff0000\""));
        // Edge ends refer to node ids given in creation order, so a is 0 and b is 1.
        assertTrue(gml, gml.contains("\t\tsource\t0\n\t\ttarget\t1\n\t\tlabel\t\"ab\""));
        assertTrue(gml, gml.contains("targetArrow\t\"delta\""));
        // the line goes from the source's center over the bend to the target's center
        assertTrue(gml, gml.contains("Line\n\t\t\t[\n\t\t\t\tpoint\n\t\t\t\t[\n\t\t\t\t\tx\t20.0\n\t\t\t\t\ty\t20.0\n"));
        // The bend point appears between the two end points.
        assertTrue(gml, gml.contains("\t\t\t\t\tx\t70.0\n\t\t\t\t\ty\t80.0\n"));
    }

    @Test
    public void convertsGmlToXgmlAndBack() throws Exception {
        StringWriter gml = new StringWriter();
        new WriterChainFactory().createRootWriter().write(styledGraph(), new ElementSink(gml));

        StringWriter xgml = new StringWriter();
        XmlWriter2 xml = new XmlWriter2(xgml);
        // One enclosing xgml list, closed again after parsing, holds the converted sections.
        xml.beginList("xgml");
        new GmlParser(new TagSinkAdapter(xml)).parse(new StringReader(gml.toString()));
        xml.endList();
        assertTrue(xgml.toString(), xgml.toString().contains("<section name=\"graph\">"));
        assertTrue(xgml.toString(), xgml.toString().contains("<attribute key=\"source\" type=\"int\">0</attribute>"));

        StringWriter back = new StringWriter();
        new GraphMLParser(new TagSinkAdapter(new ElementSink(back))).parse(new StringReader(xgml.toString()));
        // GML to XGML and back must give the same GML text, character for character.
        assertEquals(gml.toString(), back.toString());
    }

    @Test
    public void edgeLabelModelsKeepTheirGmlNames() throws Exception {
        Graph2 graph = styledGraph();
        EdgeModel label = graph.getEdgeRealizer(graph.getEdgeArray()[0]).getLabel(0);
        label.setModelType(EdgeModel.SIX_POS);
        label.setPosition(EdgeModel.THEAD);
        StringWriter out = new StringWriter();
        new WriterChainFactory().createRootWriter().write(graph, new ElementSink(out));
        assertTrue(out.toString(), out.toString().contains("model\t\"six_pos\"\n\t\t\tposition\t\"thead\""));

        Graph2 copy = new Graph2();
        // The model and position are renamed in the text, so the values read back come from
        // parsing those names.
        new GmlParser(new GraphElementFactory().createGraphHandler(copy)).parse(new StringReader(out.toString().replace("six_pos", "two_pos").replace("thead", "head")));
        EdgeModel read = copy.getEdgeRealizer(copy.getEdgeArray()[0]).getLabel(0);
        assertEquals(EdgeModel.TWO_POS, read.getModelType());
        assertEquals(EdgeModel.HEAD, read.getPosition());
    }
}
