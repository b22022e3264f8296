package app.table;

import app.graphml.io.GraphmlSerializerSetup;
import app.treemap.GraphNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PortLabelModelSerializerTest {

    @Test
    public void aPortLabelKeepsItsModelSideAndPortThroughGraphml() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(0, 0, 100, 50, "n");
        ShapeNode realizer = graph.getNodeRealizer(node);
        // The offsets are taken from the node center, so on a 100 wide node -50 and 50 are the
        // left and right borders.
        StyleSpec west = new StyleSpec(-50, 0);
        StyleSpec east = new StyleSpec(50, 0);
        west.setConfiguration("pinned");
        east.setConfiguration("pinned");
        realizer.addPort(west);
        realizer.addPort(east);
        // The label is bound to the east port, the second one added, at position 2.
        realizer.getLabel().setModel(new PortLabelModel(5, false), new PortLabelModelParameter(east, (byte) 2));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphmlSerializerSetup().write(graph, out);
        String document = out.toString("UTF-8");
        // The written label names its port by id; p1 is east, the port at index 1.
        assertTrue(document, document.contains("id=\"p1\" position=\"east\""));
        Graph2 copy = new Graph2();
        new GraphmlSerializerSetup().read(copy, new ByteArrayInputStream(out.toByteArray()));

        ShapeNode realizer2 = copy.getNodeRealizer(copy.firstNode());
        Label label = realizer2.getLabel();
        PortLabelModel model = (PortLabelModel) label.getModel();
        assertEquals(5, model.getOffset(), 0);
        assertFalse(model.isLocalCandidatesEnabled());
        PortLabelModelParameter value = (PortLabelModelParameter) label.getModelValue();
        assertEquals(2, value.position);
        // The label read back refers to the copy's own port object at the same index, not to a
        // separate one.
        assertSame(realizer2.getPort(1), value.port);
    }

    @Test
    public void aPortWithoutANamedConfigurationIsReadBack() throws Exception {
        Graph2 graph = new Graph2();
        graph.getNodeRealizer(graph.createSizedNode(0, 0, 100, 50, "n")).addPort(new StyleSpec(-50, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphmlSerializerSetup().write(graph, out);
        Graph2 copy = new Graph2();
        new GraphmlSerializerSetup().read(copy, new ByteArrayInputStream(out.toByteArray()));
        ShapeNode realizer = copy.getNodeRealizer(copy.firstNode());
        assertEquals(1, realizer.portCount());
        assertEquals(-50, realizer.getPort(0).getOffsetX(), 0);
    }
}
