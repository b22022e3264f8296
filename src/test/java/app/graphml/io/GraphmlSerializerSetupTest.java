package app.graphml.io;

import app.table.AbstractShapeNode;
import app.table.ArcPath;
import app.table.ArrowHead;
import app.table.AttributeHolder;
import app.table.BezierPath;
import app.table.CurvePath;
import app.table.CustomPath;
import app.table.FontSpec;
import app.table.Graph2;
import app.table.Label;
import app.table.Label2;
import app.table.NodeGroup;
import app.table.PolylinePath;
import app.table.QuadCurvePath;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GraphmlSerializerSetupTest {

    static String write(GraphmlSerializerSetup setup, Graph2 graph) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        setup.write(graph, out);
        return out.toString("UTF-8");
    }

    static Graph2 read(GraphmlSerializerSetup setup, String document) throws IOException {
        Graph2 graph = new Graph2();
        setup.read(graph, new ByteArrayInputStream(document.getBytes("UTF-8")));
        return graph;
    }

    static Graph2 roundTrip(Graph2 graph) throws IOException {
        return read(new GraphmlSerializerSetup(), write(new GraphmlSerializerSetup(), graph));
    }

    @Test
    public void nodeRealizersKeepTheirKindGeometryStyleAndLabels() throws Exception {
        Graph2 graph = new Graph2();
        AbstractShapeNode shape = new AbstractShapeNode(AbstractShapeNode.DIAMOND);
        shape.setFrame(10, 20, 60, 40);
        shape.setFillColor(new Color(5, 160, 10, 128));
        shape.setLineType(FontSpec.getLineType(3, FontSpec.DASHED));
        shape.setShadowColor(Color.GRAY);
        shape.getLabel().setText("shape");
        shape.getLabel().setPosition(Label.TOP);
        graph.createNodeFromRealizer(shape);
        AttributeHolder generic = new AttributeHolder();
        generic.setStyleProperty("weight", Integer.valueOf(7));
        generic.setStyleProperty("tint", Color.RED);
        generic.setUserData(Double.valueOf(2.5));
        graph.createNodeFromRealizer(generic);
        NodeGroup group = new NodeGroup();
        group.addChild(new AbstractShapeNode(AbstractShapeNode.ELLIPSE));
        group.addChild(new AbstractShapeNode(AbstractShapeNode.HEXAGON));
        group.setRealizer(group.getChild(1));
        graph.createNodeFromRealizer(group);

        Graph2 copy = roundTrip(graph);
        GraphNode[] nodes = copy.getNodeArray();
        AbstractShapeNode shape2 = (AbstractShapeNode) copy.getNodeRealizer(nodes[0]);
        assertEquals(AbstractShapeNode.class, shape2.getClass());
        assertEquals(AbstractShapeNode.DIAMOND, shape2.getShapeType());
        assertEquals(60, shape2.getWidth(), 0);
        assertEquals(20, shape2.getY(), 0);
        assertEquals(new Color(5, 160, 10, 128), shape2.getFillColor());
        assertEquals(FontSpec.DASHED, shape2.getLineType().getType());
        assertEquals(3, shape2.getLineType().getLineWidth(), 0);
        assertEquals(Color.GRAY, shape2.getShadowColor());
        assertEquals(1, shape2.labelCount());
        assertEquals("shape", shape2.getLabelText());
        assertEquals(Label.TOP, shape2.getLabel().getPosition());
        AttributeHolder generic2 = (AttributeHolder) copy.getNodeRealizer(nodes[1]);
        assertEquals(Integer.valueOf(7), generic2.getStyleProperty("weight"));
        assertEquals(Color.RED, generic2.getStyleProperty("tint"));
        assertEquals(Double.valueOf(2.5), generic2.getUserData());
        NodeGroup group2 = (NodeGroup) copy.getNodeRealizer(nodes[2]);
        assertEquals(2, group2.childCount());
        assertSame(group2.getChild(1), group2.getRealizer());
        assertEquals(AbstractShapeNode.HEXAGON, ((AbstractShapeNode) group2.getChild(1)).getShapeType());
    }

    /** A realizer that no serializer knows. */
    static class OddNode extends AbstractShapeNode {
        public ShapeNode createCopy(ShapeNode source) {
            return new OddNode();
        }
    }

    @Test
    public void unknownRealizersGoThroughTheFallbackUnlessRefused() throws Exception {
        Graph2 graph = new Graph2();
        OddNode odd = new OddNode();
        odd.setFrame(1, 2, 3, 4);
        graph.createNodeFromRealizer(odd);
        String document = write(new GraphmlSerializerSetup(), graph);
        assertTrue(document.contains("FallbackNodeRealizerSerializer for unknown NodeRealizer"));
        Graph2 copy = read(new GraphmlSerializerSetup(), document);
        ShapeNode read = copy.getNodeRealizer(copy.firstNode());
        assertEquals(copy.getNodePrototype().getClass(), read.getClass());
        assertEquals(3, read.getWidth(), 0);

        GraphmlSerializerSetup strict = new GraphmlSerializerSetup() {
            protected void addOutputProperties(app.treemap.Graph2 g, graphml.io.write.GraphMLWriter writer) {
            }
        };
        assertFalse(write(strict, graph).contains("FallbackNodeRealizerSerializer"));
    }

    @Test
    public void edgeRealizersKeepTheirKindPathLineArrowsAndLabels() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNodeAt(200, 100);
        Label2[] realizers = {new PolylinePath(), new CurvePath(), new ArcPath(), new QuadCurvePath(),
            new CustomPath(), new BezierPath()};
        for (int i = 0; i < realizers.length; i++) {
            graph.createEdge(a, b, realizers[i]);
        }
        Label2 polyline = realizers[0];
        polyline.addPoint(50, 60);
        polyline.addPoint(70, 80);
        polyline.setSourceArrow(ArrowHead.DIAMOND);
        polyline.setTargetArrow(ArrowHead.STANDARD);
        polyline.setLineColor(Color.BLUE);
        polyline.setLineType(FontSpec.getLineType(2, FontSpec.DOTTED));
        polyline.setLabelText("flow");
        ((PolylinePath) polyline).setSmoothBends(true);
        ((ArcPath) realizers[2]).setArcType(ArcPath.FIXED_HEIGHT);
        ((ArcPath) realizers[2]).setArcHeight(33);
        ((QuadCurvePath) realizers[3]).setStraightness(0.25);
        ((CustomPath) realizers[4]).setStyleProperty("dash", "x");

        Graph2 copy = roundTrip(graph);
        TreeEntry[] edges = copy.getEdgeArray();
        assertEquals(realizers.length, edges.length);
        for (int i = 0; i < realizers.length; i++) {
            assertEquals(realizers[i].getClass(), copy.getEdgeRealizer(edges[i]).getClass());
        }
        Label2 polyline2 = copy.getEdgeRealizer(edges[0]);
        assertEquals(2, polyline2.pointCount());
        assertEquals(80, polyline2.getPoint(1).getY(), 0);
        assertSame(ArrowHead.DIAMOND, polyline2.getSourceArrow());
        assertSame(ArrowHead.STANDARD, polyline2.getTargetArrow());
        assertEquals(Color.BLUE, polyline2.getLineColor());
        assertEquals(FontSpec.DOTTED, polyline2.getLineType().getType());
        assertEquals("flow", polyline2.getLabelText());
        assertTrue(((PolylinePath) polyline2).isSmoothBends());
        assertEquals(ArcPath.FIXED_HEIGHT, ((ArcPath) copy.getEdgeRealizer(edges[2])).getArcType());
        assertEquals(33, ((ArcPath) copy.getEdgeRealizer(edges[2])).getArcHeight(), 0);
        assertEquals(0.25, ((QuadCurvePath) copy.getEdgeRealizer(edges[3])).getStraightness(), 0);
        assertEquals("x", ((CustomPath) copy.getEdgeRealizer(edges[4])).getStyleProperty("dash"));
    }

    @Test
    public void aRemovedSerializerNoLongerWritesItsRealizersAndAnAddedOneComesFirst() throws Exception {
        Graph2 graph = new Graph2();
        graph.createNodeFromRealizer(new AbstractShapeNode());
        GraphmlSerializerSetup setup = new GraphmlSerializerSetup();
        ShapeNodeSerializer shapes = (ShapeNodeSerializer) GraphmlSerializerSetup.getSerializers(setup).get(1);
        assertEquals(AbstractShapeNode.class, shapes.getRealizerClass());
        setup.removeSerializer(shapes);
        String document = write(setup, graph);
        assertFalse(document.contains("<y:ShapeNode"));
        assertTrue(document.contains("<y:FallbackNodeRealizer"));

        setup.addSerializer(new EdgeRealizerSerializer() {
            public String getRealizerName() {
                return "MyShape";
            }
        });
        document = write(setup, graph);
        assertTrue(document.contains("<y:MyShape"));
        Graph2 copy = read(setup, document);
        assertEquals(AbstractShapeNode.class, copy.getNodeRealizer(copy.firstNode()).getClass());

        graph.createEdge(graph.firstNode(), graph.firstNode(), new ArcPath());
        assertTrue(write(setup, graph).contains("<y:ArcEdge"));
        ValueSerializer arcs = (ValueSerializer) GraphmlSerializerSetup.getDeserializers(setup).get(3);
        assertEquals(ArcPath.class, arcs.getValueType());
        setup.removeDeserializer(arcs);
        // the fallback writes the arc's common parts as a polyline edge
        document = write(setup, graph);
        assertFalse(document.contains("<y:ArcEdge"));
        copy = read(setup, document);
        assertEquals(PolylinePath.class, copy.getEdgeRealizer(copy.getEdgeArray()[0]).getClass());
        setup.addDeserializer(arcs);
        assertTrue(write(setup, graph).contains("<y:ArcEdge"));
    }
}
