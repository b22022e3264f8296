package app.graphml.io;

import app.edgegroup.Accumulator;
import app.editor.ParameterSet;
import app.graph.support.IntArrays;
import app.label.OffsetModel;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.table.EdgeModel;
import app.geom.PlacementDescriptorModel;
import app.geom.PositionParameter;
import app.geom.RotatedSliderEdgeLabelModel;
import app.geom.RotatedSliderEdgeLabelModelParameter;
import app.geom.RotationParameter;
import app.table.SmartEdgeLabelModel;
import app.table.SmartEdgeLabelModelParameter;
import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;
import app.table.StyleSpec;
import app.treemap.Property;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;
import app.geom.Margins;
import app.graph.layout.GraphController;
import app.graph.layout.ViewController;
import app.grid.AreaFeature;
import app.grid.ColumnStrategy;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowStrategy;
import app.grid.SelectionTarget;
import app.table.AbstractShapeNode;
import app.table.ArcPath;
import app.table.ArrowHead;
import app.table.AttributeHolder;
import app.table.BezierPath;
import app.table.CurvePath;
import app.table.CustomPath;
import app.table.FontSpec;
import app.table.ImageNode;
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
import java.io.File;
import javax.imageio.ImageIO;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GraphmlSerializerSetupTest {

    /**
     * Decodes as UTF-8, the same charset read() encodes with, so text survives the round trip
     * unchanged.
     */
    static String write(GraphmlSerializerSetup setup, Graph2 graph) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        setup.write(graph, out);
        return out.toString("UTF-8");
    }

    /**
     * Reads into a fresh graph, so the result holds only what the document describes.
     */
    static Graph2 read(GraphmlSerializerSetup setup, String document) throws IOException {
        Graph2 graph = new Graph2();
        setup.read(graph, new ByteArrayInputStream(document.getBytes("UTF-8")));
        return graph;
    }

    /**
     * Uses a new setup for each direction, so reading starts from a setup that has written
     * nothing.
     */
    static Graph2 roundTrip(Graph2 graph) throws IOException {
        return read(new GraphmlSerializerSetup(), write(new GraphmlSerializerSetup(), graph));
    }

    /**
     * Each realizer is looked up at the index it was created at, which relies on nodes being read
     * back in creation order.
     */
    @Test
    public void nodeRealizersKeepTheirKindGeometryStyleAndLabels() throws Exception {
        Graph2 graph = new Graph2();
        AbstractShapeNode shape = new AbstractShapeNode(AbstractShapeNode.DIAMOND);
        shape.setFrame(10, 20, 60, 40);
        // The alpha of 128 is part of the colour and must survive, so the comparison includes it.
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
        // The active realizer is the second child. After reading, it must be that same child
        // instance, not an equal copy.
        group.setRealizer(group.getChild(1));
        graph.createNodeFromRealizer(group);
        // The image node refers to a real file by URL. The copy reports the 8 pixel width of that
        // file, and deleteOnExit removes the file when the JVM ends.
        File png = File.createTempFile("image", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageNode image = new ImageNode();
        image.setImageUrl(png.toURI().toURL());
        image.setAlphaImage(true);
        image.setFrame(0, 0, 40, 30);
        graph.createNodeFromRealizer(image);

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
        ImageNode image2 = (ImageNode) copy.getNodeRealizer(nodes[3]);
        assertEquals(8, image2.getImage().getWidth());
        assertTrue(image2.isAlphaImage());
        assertEquals(40, image2.getWidth(), 0);
    }

    @Test
    public void valuesWithoutAnotherFormAreWrittenSerialized() throws Exception {
        Graph2 graph = new Graph2();
        AttributeHolder generic = new AttributeHolder();
        generic.setUserData(new java.util.ArrayList(java.util.Arrays.asList("x", Integer.valueOf(2))));
        graph.createNodeFromRealizer(generic);
        Graph2 copy = roundTrip(graph);
        assertEquals(java.util.Arrays.asList("x", Integer.valueOf(2)),
            ((AttributeHolder) copy.getNodeRealizer(copy.firstNode())).getUserData());
    }

    /** A realizer that no serializer knows. */
    static class OddNode extends AbstractShapeNode {
        /**
         * Copies keep the unknown class, so no serializer matches it either.
         */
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
        // The fallback leaves this marker text in the document for a realizer that has no
        // serializer.
        assertTrue(document.contains("FallbackNodeRealizerSerializer for unknown NodeRealizer"));
        Graph2 copy = read(new GraphmlSerializerSetup(), document);
        ShapeNode read = copy.getNodeRealizer(copy.firstNode());
        // The unknown class is not recreated: the reader uses the graph's node prototype class and
        // keeps the geometry, here width 3.
        assertEquals(copy.getNodePrototype().getClass(), read.getClass());
        assertEquals(3, read.getWidth(), 0);

        // With an empty addOutputProperties, whatever the default registers there is left out, and
        // with it the fallback marker.
        GraphmlSerializerSetup strict = new GraphmlSerializerSetup() {
            protected void addOutputProperties(app.treemap.Graph2 g, graphml.io.write.GraphMLWriter writer) {
            }
        };
        assertFalse(write(strict, graph).contains("FallbackNodeRealizerSerializer"));

        // No deserializer knows this edge element. It is read as a polyline edge, but its red line
        // style is kept.
        Graph2 edges = read(new GraphmlSerializerSetup(), HEAD + "<key id='e' for='edge' yfiles.type='edgegraphics'/>"
            + "<graph><node id='a'/><node id='b'/><edge source='a' target='b'><data key='e'>"
            + "<y:OddEdge><y:LineStyle color='#FF0000' width='2.0'/></y:OddEdge></data></edge></graph></graphml>");
        Label2 odd2 = edges.getEdgeRealizer(edges.getEdgeArray()[0]);
        assertEquals(PolylinePath.class, odd2.getClass());
        assertEquals(Color.RED, odd2.getLineColor());
    }

    @Test
    public void edgeRealizersKeepTheirKindPathLineArrowsAndLabels() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNodeAt(200, 100);
        Label2[] realizers = {new PolylinePath(), new CurvePath(), new ArcPath(), new QuadCurvePath(),
            new CustomPath(), new BezierPath()};
        for (int i = 0; i < realizers.length; i++) {
            // All six edges join the same two nodes, so they are told apart only by their order in
            // the edge array.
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
        // Arrow heads are shared constants, so reading must resolve to the same instance, not an
        // equal one.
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
        // Index 2 of the registered serializers must be the shape node one. A change in
        // registration order breaks this lookup.
        ShapeNodeSerializer shapes = (ShapeNodeSerializer) GraphmlSerializerSetup.getSerializers(setup).get(2);
        assertEquals(AbstractShapeNode.class, shapes.getRealizerClass());
        // Without it, the shape node is written through the fallback element instead of its own.
        setup.removeSerializer(shapes);
        String document = write(setup, graph);
        assertFalse(document.contains("<y:ShapeNode"));
        assertTrue(document.contains("<y:FallbackNodeRealizer"));

        // An added serializer is consulted before the built-in ones, so its element name replaces
        // the fallback for this node.
        setup.addSerializer(new EdgeRealizerSerializer() {
            public String getRealizerName() {
                return "MyShape";
            }
        });
        document = write(setup, graph);
        assertTrue(document.contains("<y:MyShape"));
        Graph2 copy = read(setup, document);
        // Reading the custom element still yields an AbstractShapeNode.
        assertEquals(AbstractShapeNode.class, copy.getNodeRealizer(copy.firstNode()).getClass());

        graph.createEdge(graph.firstNode(), graph.firstNode(), new ArcPath());
        assertTrue(write(setup, graph).contains("<y:ArcEdge"));
        // Index 3 of the deserializers must handle ArcPath.
        ValueSerializer arcs = (ValueSerializer) GraphmlSerializerSetup.getDeserializers(setup).get(3);
        assertEquals(ArcPath.class, arcs.getValueType());
        setup.removeDeserializer(arcs);
        // the fallback writes the arc's common parts as a polyline edge
        document = write(setup, graph);
        assertFalse(document.contains("<y:ArcEdge"));
        copy = read(setup, document);
        assertEquals(PolylinePath.class, copy.getEdgeRealizer(copy.getEdgeArray()[0]).getClass());
        // Adding it back restores the ArcEdge element, so removal can be undone.
        setup.addDeserializer(arcs);
        assertTrue(write(setup, graph).contains("<y:ArcEdge"));
    }
    @Test
    public void labelsKeepTheirModelsAndPositions() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(0, 0, 100, 50, "smart");
        ShapeNode realizer = graph.getNodeRealizer(node);
        // Of these arguments, only distance 3, node ratio y, offset y and up x are checked after
        // reading.
        realizer.getLabel().setModel(new SmartNodeLabelModel(3),
            new SmartNodeLabelModelParameter(0.5, -0.5, -0.5, 0.5, 4, 5, 1, 0));
        Label free = realizer.createLabel();
        realizer.addLabel(free);
        // A FREE label keeps its position as an OffsetModel value, which is compared by equality
        // after reading.
        free.setModelType(Label.FREE);
        free.setModelValue(new OffsetModel(7, 8));
        GraphNode other = graph.createNode();
        Label2 edge = graph.getEdgeRealizer(graph.createEdge(node, other));
        EdgeModel six = edge.createLabel();
        edge.addLabel(six);
        six.setModelType(EdgeModel.SIX_POS);
        six.setPosition(EdgeModel.THEAD);
        six.setText("six");
        EdgeModel freeEdgeLabel = edge.createLabel();
        edge.addLabel(freeEdgeLabel);
        freeEdgeLabel.setModelType(EdgeModel.FREE);
        // Edge labels take the same kind of offset through setParameter instead of setModelValue.
        freeEdgeLabel.setParameter(new OffsetModel(-3, 9));

        Graph2 copy = roundTrip(graph);
        ShapeNode realizer2 = copy.getNodeRealizer(copy.firstNode());
        Label smart = realizer2.getLabel(0);
        assertEquals(3, ((SmartNodeLabelModel) smart.getModel()).getDistance(), 0);
        SmartNodeLabelModelParameter p = (SmartNodeLabelModelParameter) smart.getModelValue();
        assertEquals(-0.5, p.getNodeRatioY(), 0);
        assertEquals(5, p.getOffsetY(), 0);
        assertEquals(1, p.getUpX(), 0);
        assertEquals(Label.FREE, realizer2.getLabel(1).getModelType());
        assertEquals(new OffsetModel(7, 8), realizer2.getLabel(1).getModelValue());
        Label2 edge2 = copy.getEdgeRealizer(copy.getEdgeArray()[0]);
        assertEquals(EdgeModel.SIX_POS, edge2.getLabel(0).getModelType());
        assertEquals(EdgeModel.THEAD, edge2.getLabel(0).getPosition());
        assertEquals("six", edge2.getLabel(0).getText());
        assertEquals(new OffsetModel(-3, 9), edge2.getLabel(1).getParameter());
    }

    @Test
    public void edgeLabelModelsPlaceTheirLabelsAndAreWrittenWithThePreferredPlacement() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(0, 0, 20, 20, "a");
        GraphNode b = graph.createSizedNode(200, 0, 20, 20, "b");
        Label2 edge = graph.getEdgeRealizer(graph.createEdge(a, b));
        EdgeModel smart = edge.createLabel();
        edge.addLabel(smart);
        smart.setText("smart");
        smart.setLabelModel(new SmartEdgeLabelModel(),
            new SmartEdgeLabelModelParameter(0, 0.25, 6, true, SmartEdgeLabelModelParameter.LEFT, 0));
        // The two bits may come back split between placement and side. The check after reading ORs
        // both fields together.
        PlacementDescriptorModel placement = new PlacementDescriptorModel().withPlacement((byte) (1 | 16));
        placement.setFrozen(true);
        smart.setPreferredPlacementDescriptor(placement);
        EdgeModel discrete = edge.createLabel();
        edge.addLabel(discrete);
        // Both the mask 2 | 128 and the chosen position 128 are compared after reading.
        RotationParameter rotated = new RotationParameter(2 | 128);
        rotated.setAngle(Math.PI / 2);
        discrete.setLabelModel(rotated, new PositionParameter(128));
        EdgeModel slider = edge.createLabel();
        edge.addLabel(slider);
        RotatedSliderEdgeLabelModel sliding = new RotatedSliderEdgeLabelModel(RotatedSliderEdgeLabelModel.SIDE_SLIDER);
        sliding.setDistance(5);
        // This true comes back as isInvertingSign.
        slider.setLabelModel(sliding, new RotatedSliderEdgeLabelModelParameter(0, 1, true));

        Graph2 copy = roundTrip(graph);
        Label2 edge2 = copy.getEdgeRealizer(copy.getEdgeArray()[0]);
        // the route runs from (0, 0) to (200, 0): a quarter of it, 6 to the left (up) of the line
        EdgeModel smart2 = edge2.getLabel(0);
        SmartEdgeLabelModelParameter p = (SmartEdgeLabelModelParameter) smart2.getParameter();
        assertEquals(SmartEdgeLabelModelParameter.LEFT, p.getPosition());
        // The box is recomputed from the read model and parameter, so the checks cover the
        // placement and not only the stored values. Centre x 50 is 0.25 of the 200 long route.
        app.geom.Rect box = smart2.getAbsoluteBox().getBounds();
        assertEquals(50, box.getX() + box.getWidth() / 2, 1e-9);
        assertEquals(-6, box.getY() + box.getHeight() / 2, 1e-9);
        assertEquals(1 | 16, smart2.getPreferredPlacementDescriptor().getPlacement()
            | smart2.getPreferredPlacementDescriptor().getSide());
        assertTrue(smart2.getPreferredPlacementDescriptor().isFrozen());
        EdgeModel discrete2 = edge2.getLabel(1);
        assertEquals(2 | 128, ((RotationParameter) discrete2.getLabelModel()).getPositionMask());
        assertEquals(128, ((PositionParameter) discrete2.getParameter()).getPosition());
        // centered on the middle of the line and turned a quarter: its width stands upright
        box = discrete2.getAbsoluteBox().getBounds();
        assertEquals(100, box.getX() + box.getWidth() / 2, 1e-9);
        assertEquals(discrete2.getWidth(), box.getHeight(), 1e-9);
        EdgeModel slider2 = edge2.getLabel(2);
        assertEquals(RotatedSliderEdgeLabelModel.SIDE_SLIDER, ((RotatedSliderEdgeLabelModel) slider2.getLabelModel()).getMode());
        assertTrue(((RotatedSliderEdgeLabelModelParameter) slider2.getParameter()).isInvertingSign());
        // at the target end, below the line
        box = slider2.getAbsoluteBox().getBounds();
        // x 200 is the target end. y 5 is the box top, lying the slider's distance of 5 below the
        // line.
        assertEquals(200, box.getX() + box.getWidth() / 2, 1e-9);
        assertEquals(5, box.getY(), 1e-9);
    }

    @Test
    public void labelIconsAreWrittenOnceAsBase64PngResources() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // One pixel is set so the decoded image is checked for its content, not only its size.
        image.setRGB(2, 1, 0xff00ff00);
        ImageIcon icon = new ImageIcon(image);
        Graph2 graph = new Graph2();
        graph.getNodeRealizer(graph.createNode()).getLabel().setIcon(icon);
        // The same icon on two labels: the writer must emit it once, and both labels must read
        // back an equal image.
        graph.getNodeRealizer(graph.createNode()).getLabel().setIcon(icon);

        String document = write(new GraphmlSerializerSetup(), graph);
        // n occurrences split the text into n + 1 parts, so subtracting 1 counts them, here
        // exactly 1.
        assertEquals(1, document.split("<y:Resource ").length - 1);
        assertTrue(document.contains("<y:Resource id=\"1\">iVBORw0KGgo"));
        Graph2 copy = read(new GraphmlSerializerSetup(), document);
        for (int i = 0; i < 2; i++) {
            ImageIcon read = (ImageIcon) copy.getNodeRealizer(copy.getNodeArray()[i]).getLabel().getIcon();
            assertEquals(3, read.getIconWidth());
            assertEquals(0xff00ff00, ((BufferedImage) read.getImage()).getRGB(2, 1));
        }
    }

    /**
     * Prefixes used by the hand-written documents: y for the application's elements, sys for
     * primitive values, java for Java types.
     */
    private static final String HEAD = "<graphml xmlns='http://graphml.graphdrawing.org/xmlns' xmlns:y='" + app.graphml.Namespaces.GRAPHML_URI + "'"
        + " xmlns:sys='" + app.graphml.Namespaces.PRIMITIVES_URI + "'"
        + " xmlns:java='" + app.graphml.Namespaces.JAVA_URI + "'>";

    @Test
    public void stylePropertiesReadPrimitiveAndColourValues() throws Exception {
        // Each sys element maps to one boxed type, for example Int32 to Integer, Single to Float
        // and SByte to Byte. The class and value attribute form names the type directly.
        Graph2 graph = read(new GraphmlSerializerSetup(), HEAD
            + "<key id='d0' for='node' yfiles.type='nodegraphics'/><graph><node id='n0'><data key='d0'>"
            + "<y:GenericNode><y:StyleProperties>"
            + "<y:Property name='i'><sys:Int32>42</sys:Int32></y:Property>"
            + "<y:Property name='b'><sys:Boolean>true</sys:Boolean></y:Property>"
            + "<y:Property name='s'><sys:String> a b </sys:String></y:Property>"
            + "<y:Property name='d'><sys:Double>2.5</sys:Double></y:Property>"
            + "<y:Property name='f'><sys:Single>1.5</sys:Single></y:Property>"
            + "<y:Property name='y'><sys:SByte>-3</sys:SByte></y:Property>"
            + "<y:Property name='c'><java:Color Value='#80FF0102'/></y:Property>"
            + "<y:Property name='t' class='java.lang.Long' value='9'/>"
            + "</y:StyleProperties></y:GenericNode></data></node></graph></graphml>");
        AttributeHolder node = (AttributeHolder) graph.getNodeRealizer(graph.firstNode());
        assertEquals(Integer.valueOf(42), node.getStyleProperty("i"));
        assertEquals(Boolean.TRUE, node.getStyleProperty("b"));
        // String content is kept as written, including the leading and trailing spaces.
        assertEquals(" a b ", node.getStyleProperty("s"));
        assertEquals(Double.valueOf(2.5), node.getStyleProperty("d"));
        assertEquals(Float.valueOf(1.5f), node.getStyleProperty("f"));
        assertEquals(Byte.valueOf((byte) -3), node.getStyleProperty("y"));
        // The value is read as #AARRGGBB: 80 gives alpha 128, then FF, 01 and 02 give red 255,
        // green 1 and blue 2.
        assertEquals(new Color(255, 1, 2, 128), node.getStyleProperty("c"));
        assertEquals(Long.valueOf(9), node.getStyleProperty("t"));
        // A number that does not parse must fail the whole read with an IOException rather than be
        // skipped.
        try {
            read(new GraphmlSerializerSetup(), HEAD + "<key id='d0' for='node' yfiles.type='nodegraphics'/><graph>"
                + "<node id='n0'><data key='d0'><y:GenericNode><y:StyleProperties><y:Property name='i'>"
                + "<sys:Int32>x</sys:Int32></y:Property></y:StyleProperties></y:GenericNode></data></node></graph></graphml>");
            assertTrue("a malformed number must be refused", false);
        } catch (IOException expected) {
        }
    }

    @Test
    public void portsAndPortConstraintsAreReadIntoTheRealizersAndEdgeMaps() throws Exception {
        Graph2 graph = new Graph2();
        Property sourceConstraints = IntArrays.create();
        Property targetGroups = IntArrays.create();
        // The reader puts constraints and group ids into maps registered under these keys, so they
        // are registered before reading.
        graph.addDataProvider(EdgeKeys.SOURCE_PORT_KEY, sourceConstraints);
        graph.addDataProvider(EdgeKeys.TARGET_GROUP_KEY, targetGroups);
        new GraphmlSerializerSetup().read(graph, new ByteArrayInputStream((HEAD
            + "<key id='g' for='port' yfiles.type='portgraphics'/><key id='o' for='port' yfiles.type='portgeometry'/>"
            + "<key id='u' for='port' yfiles.type='portuserdata'/><key id='c' for='edge' yfiles.type='portconstraints'/>"
            + "<graph><node id='a'><port name='p'><data key='g'><y:Graphics configuration='pinned' selected='true'/></data>"
            + "<data key='o'><y:Geometry x='3' y='-4'/></data>"
            + "<data key='u'><y:UserData class='java.lang.Integer' value='12'/></data></port></node><node id='b'/>"
            + "<edge source='a' sourceport='p' target='b'><data key='c'><y:PortConstraint endpoint='source' side='west' strong='true'/>"
            + "<y:PortConstraint endpoint='target' groupid='g1'/></data></edge></graph></graphml>").getBytes("UTF-8")));
        ShapeNode a = graph.getNodeRealizer(graph.firstNode());
        assertEquals(1, a.portCount());
        StyleSpec port = a.getPort(0);
        assertEquals("pinned", port.getConfiguration());
        assertTrue(port.isSelected());
        assertEquals(-4, port.getOffsetY(), 0);
        assertEquals(Integer.valueOf(12), port.getUserData());
        TreeEntry edge = graph.getEdgeArray()[0];
        // The edge must be bound to the very port read for node a.
        assertSame(port, StyleSpec.getSourcePort(graph.getEdgeRealizer(edge)));
        // The port's y offset of -4 becomes the edge's source point y.
        assertEquals(-4, graph.getEdgeRealizer(edge).getSourcePoint().getY(), 0);
        PortSpec constraint = (PortSpec) sourceConstraints.get(edge);
        assertEquals(PortSpec.WEST, constraint.getSide());
        assertTrue(constraint.isStrong());
        assertEquals("g1", targetGroups.get(edge));
    }

    @Test
    public void portsAreWrittenWithTheEdgesThatEndAtThem() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        StyleSpec port = new StyleSpec();
        port.setOffsets(4, -2);
        port.setConfiguration("pinned");
        graph.getNodeRealizer(a).addPort(port);
        // This second port is attached to no edge, yet it must still be written: the copy has two
        // ports.
        StyleSpec other = new StyleSpec();
        other.setConfiguration("pinned");
        graph.getNodeRealizer(a).addPort(other);
        TreeEntry edge = graph.createEdge(a, graph.createNode());
        StyleSpec.setSourcePort(port, graph.getEdgeRealizer(edge));

        Graph2 copy = roundTrip(graph);
        ShapeNode a2 = copy.getNodeRealizer(copy.firstNode());
        assertEquals(2, a2.portCount());
        StyleSpec port2 = StyleSpec.getSourcePort(copy.getEdgeRealizer(copy.getEdgeArray()[0]));
        // The copy's edge binds to the first port of its node, as the same instance.
        assertSame(a2.getPort(0), port2);
        assertEquals(4, port2.getOffsetX(), 0);
    }

    @Test
    public void edgesAreBoundToTheirPortsInAGraphWithAHierarchy() throws Exception {
        Graph2 graph = new Graph2();
        GraphController models = new GraphController(graph);
        GraphNode x = graph.createNode();
        // x sits two group levels deep, so the edge to z leaves both groups.
        models.setParentNode(x, models.createGroupNode(models.createGroupNode(graph)));
        GraphNode z = graph.createNode();
        StyleSpec port = new StyleSpec();
        graph.getNodeRealizer(z).addPort(port);
        StyleSpec.setTargetPort(port, graph.getEdgeRealizer(graph.createEdge(x, z)));

        Graph2 copy = new Graph2();
        // The copy gets a controller before reading, as the source has, so both graphs carry a
        // hierarchy.
        new GraphController(copy);
        new GraphmlSerializerSetup().read(copy, new ByteArrayInputStream(
            write(new GraphmlSerializerSetup(), graph).getBytes("UTF-8")));
        TreeEntry edge = copy.getEdgeArray()[0];
        assertSame(copy.getNodeRealizer(edge.getEndNode()).getPort(0),
            StyleSpec.getTargetPort(copy.getEdgeRealizer(edge)));
    }

    @Test
    public void nestedGroupsAndFoldersAreWrittenAndReadWithTheirInterEdges() throws Exception {
        Graph2 graph = new Graph2();
        GraphController models = new GraphController(graph);
        GraphNode group = models.createGroupNode(graph);
        GraphNode member = graph.createNode();
        models.setParentNode(member, group);
        GraphNode folder = models.createFolderNode(group);
        // inner lives in the folder's own subgraph, not in graph.
        GraphNode inner = models.subgraphOf(folder).createNode();
        ((Graph2) inner.getGraph()).getNodeRealizer(inner).setWidth(77);
        GraphNode outside = graph.createNode();
        // An edge into a folder goes through the controller. In the copy it ends at the folder
        // node, is an inter edge, and has inner as its target group.
        models.createEdge(outside, inner);
        // A plain edge, which must not be an inter edge after reading.
        graph.createEdge(member, outside);

        Graph2 copy = new Graph2();
        GraphController copyModels = new GraphController(copy);
        new GraphmlSerializerSetup().read(copy, new ByteArrayInputStream(
            write(new GraphmlSerializerSetup(), graph).getBytes("UTF-8")));
        GraphNode[] nodes = copy.getNodeArray();
        // Four nodes, in order: group, member, folder and outside. inner exists only in the nested
        // graph.
        assertEquals(4, nodes.length);
        assertTrue(copyModels.isGroup(nodes[0]));
        assertSame(nodes[0], copyModels.getParent(nodes[1]));
        assertTrue(copyModels.hasSubgraph(nodes[2]));
        assertSame(nodes[0], copyModels.getParent(nodes[2]));
        Graph2 nested = (Graph2) copyModels.subgraphOf(nodes[2]);
        assertEquals(1, nested.nodeCount());
        assertEquals(77, nested.getNodeRealizer(nested.firstNode()).getWidth(), 0);
        TreeEntry[] edges = copy.getEdgeArray();
        assertEquals(2, edges.length);
        assertSame(nodes[2], edges[0].getEndNode());
        assertTrue(copyModels.isInterEdge(edges[0]));
        assertSame(nested.firstNode(), copyModels.getTargetGroup(edges[0]));
        assertFalse(copyModels.isInterEdge(edges[1]));
    }

    @Test
    public void genericGroupNodesKeepTheirStateAndInsets() throws Exception {
        Graph2 graph = new Graph2();
        ViewController open = new ViewController();
        open.setFrame(0, 0, 200, 150);
        // Auto resize is switched off and the two margin sets differ, so each field is checked on
        // its own.
        open.setAutoResize(false);
        open.setDefaultValue(new Margins(1, 2, 3, 4));
        open.setValue(new Margins(5, 6, 7, 8));
        graph.createNodeFromRealizer(open);
        ViewController closed = new ViewController();
        // The closed size is set before closing, and the copy reports the closed height 30 as its
        // height.
        closed.setClosedWidth(40);
        closed.setClosedHeight(30);
        closed.setClosed(true);
        graph.createNodeFromRealizer(closed);

        Graph2 copy = roundTrip(graph);
        ViewController open2 = (ViewController) copy.getNodeRealizer(copy.getNodeArray()[0]);
        assertFalse(open2.isAutoResize());
        assertFalse(open2.isClosed());
        assertEquals(200, open2.getWidth(), 0);
        assertEquals(4, open2.getDefaultValue().right, 0);
        assertEquals(6, open2.getValue().left, 0);
        ViewController closed2 = (ViewController) copy.getNodeRealizer(copy.getNodeArray()[1]);
        assertTrue(closed2.isClosed());
        assertEquals(40, closed2.getClosedWidth(), 0);
        assertEquals(30, closed2.getHeight(), 0);
    }

    @Test
    public void anOpenGroupKeepsItsClosedSize() throws Exception {
        Graph2 graph = new Graph2();
        ViewController open = new ViewController();
        open.setFrame(0, 0, 200, 150);
        // The open group keeps a closed width it does not show, and closing the copy must apply
        // 60.
        open.setClosedWidth(60);
        graph.createNodeFromRealizer(open);

        Graph2 copy = roundTrip(graph);
        ViewController open2 = (ViewController) copy.getNodeRealizer(copy.getNodeArray()[0]);
        open2.setClosed(true);
        assertEquals(60, open2.getWidth(), 0);
    }

    @Test
    public void tableNodesKeepTheirRowsColumnsDefaultsAndLabels() throws Exception {
        FeatureLayer table = new FeatureLayer();
        table.setDefaultColumnWidth(70);
        table.setDefaultRowInsets(new Margins(1, 2, 3, 4));
        SelectionTarget cells = table.getSelectionTarget();
        AreaFeature first = cells.getColumn(0);
        first.setWidth(120);
        AreaFeature nested = first.addColumn();
        nested.setMinWidth(15);
        cells.addColumn();
        LineFeature row = cells.appendRow();
        // The table starts with one row, so the appended row is at index 1.
        row.setHeight(55);
        row.setInsets(new Margins(5, 0, 0, 0));
        cells.setStyle(new Margins(0, 9, 0, 0));
        Label columnLabel = table.createLabel();
        table.addLabel(columnLabel);
        // false places the column label outside at ratio 0.25. The copy checks both through
        // isInside and getRatio.
        table.attachLabel(columnLabel, cells.getColumn(1), false, 0.25);
        columnLabel.setText("second column");
        Label rowLabel = table.createLabel();
        table.addLabel(rowLabel);
        table.attachLabel(rowLabel, row, true, 0.75);
        Graph2 graph = new Graph2();
        graph.createNodeFromRealizer(table);

        Graph2 copy = roundTrip(graph);
        FeatureLayer table2 = (FeatureLayer) copy.getNodeRealizer(copy.firstNode());
        assertEquals(70, table2.getDefaultColumnWidth(), 0);
        assertEquals(3, table2.getDefaultRowInsets().bottom, 0);
        // Auto resize is never set here, so this checks that its default of true survives.
        assertTrue(table2.isAutoResizeTable());
        SelectionTarget cells2 = table2.getSelectionTarget();
        assertEquals(2, cells2.getColumnCount());
        assertEquals(2, cells2.getRowCount());
        assertEquals(1, cells2.getColumn(0).getColumnCount());
        assertEquals(15, cells2.getColumn(0).getColumn(0).getMinWidth(), 0);
        assertEquals(55, cells2.getRow(1).getHeight(), 0);
        assertEquals(5, cells2.getRow(1).getInsets().top, 0);
        assertEquals(9, cells2.getStyle().left, 0);
        assertEquals(table.getWidth(), table2.getWidth(), 1e-9);
        // The table's own label comes first, then the column and row labels, so the column label
        // is at index 1.
        assertEquals(3, table2.labelCount());
        Label columnLabel2 = table2.getLabel(1);
        assertEquals("second column", columnLabel2.getText());
        assertSame(cells2.getColumn(1), RowStrategy.ofItem(columnLabel2));
        assertFalse(RowStrategy.isInside(columnLabel2.getModelValue()));
        assertEquals(0.25, RowStrategy.getRatio(columnLabel2.getModelValue()), 0);
        assertSame(cells2.getRow(1), ColumnStrategy.ofItem(table2.getLabel(2)));
        assertEquals(0.75, ColumnStrategy.getRatio(table2.getLabel(2).getModelValue()), 0);

        // a label of an unknown column fails the reading, unless a lenient parser drops it
        String broken = write(new GraphmlSerializerSetup(), graph).replaceFirst(
            "<y:ColumnNodeLabelModelParameter id=\"[^\"]*\"", "<y:ColumnNodeLabelModelParameter id=\"nope\"");
        try {
            read(new GraphmlSerializerSetup(), broken);
            assertTrue("a label of an unknown column must be refused", false);
        } catch (IllegalArgumentException expected) {
        }
        GraphmlSerializerSetup lenient = new GraphmlSerializerSetup();
        // A TableParser built with true drops the broken label instead of throwing, so 2 labels
        // are left instead of 3.
        lenient.addSerializer(new TableParser(true));
        copy = read(lenient, broken);
        assertEquals(2, copy.getNodeRealizer(copy.firstNode()).labelCount());
    }

    /** A post-processor that names the nodes of the graph with its prefix option. */
    public static class NamingModule extends Accumulator {
        public NamingModule() {
            // The same name is used for the parameter set below.
            super("naming");
        }

        protected ParameterSet createParameters() {
            ParameterSet parameters = new ParameterSet("naming");
            parameters.addString("prefix", "n");
            return parameters;
        }

        /**
         * Runs on the read graph. Each node gets the prefix followed by its index, e.g. x1 for the
         * second node.
         */
        protected void doLayout() {
            GraphNode[] nodes = getGraph().getNodeArray();
            for (int i = 0; i < nodes.length; i++) {
                getGraph().setNodeText(nodes[i], getParameters().getString("prefix") + i);
            }
        }
    }

    @Test
    public void postProcessorsAreWrittenWithTheirOptionsAndRunOnTheReadGraph() throws Exception {
        Graph2 graph = new Graph2();
        graph.createNode();
        graph.createNode();
        NamingModule module = new NamingModule();
        module.getParameters().getItem("prefix").setFromString("x");
        Property processors = IntArrays.create();
        // The processor is stored with the graph itself as its key.
        processors.setObject(graph, module);
        graph.addDataProvider(PostProcessorSerializer.processorsKey, processors);

        String document = write(new GraphmlSerializerSetup(), graph);
        assertTrue(document.contains("<y:Option name=\"prefix\" value=\"x\">"));
        Graph2 copy = read(new GraphmlSerializerSetup(), document);
        assertEquals("x1", copy.getNodeText(copy.getNodeArray()[1]));

        // With an unknown class name, the default setup reads on without the processor, so the
        // node text stays empty.
        String broken = document.replace(NamingModule.class.getName(), "no.such.Module");
        copy = read(new GraphmlSerializerSetup(), broken);
        assertEquals("", copy.getNodeText(copy.getNodeArray()[1]));
        // With an empty addInputProperties, the unknown processor makes the read fail with an
        // IOException.
        GraphmlSerializerSetup strict = new GraphmlSerializerSetup() {
            protected void addInputProperties(app.treemap.Graph2 g, graphml.deserialize.XmlDeserializer d) {
            }
        };
        try {
            read(strict, broken);
            assertTrue("a missing post-processor must be refused", false);
        } catch (IOException expected) {
        }
    }
}
