package app.graphml;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import graphml.deserialize.BooleanMap;
import graphml.deserialize.DefaultElementFactory;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.EdgeDirectedness;
import graphml.deserialize.ElementEvent;
import graphml.deserialize.ElementFactory;
import graphml.deserialize.GraphmlCreationKeys;
import graphml.deserialize.NoOpAdapter;
import graphml.deserialize.TypedHandler;
import graphml.deserialize.XmlDeserializer;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.PortCandidateProvider;
import graphml.io.write.WriteContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class GraphmlStructureTest {

    /** Creates ports and records, per edge, its ports and direction. */
    static class RecordingFactory extends DefaultElementFactory {
        final List ports = new ArrayList();
        final List edges = new ArrayList();

        public Marker createProperty(DeserializationContext ctx, GraphNode node) {
            Marker port = new Marker() {
            };
            ports.add(port);
            return port;
        }

        public TreeEntry createEdge(DeserializationContext ctx, GraphNode source, Marker sourcePort,
                                    GraphNode target, Marker targetPort) {
            // The edge's creation settings, directedness among them, are read from this map in the
            // context.
            BooleanMap properties = (BooleanMap) ctx.getMappedValue(BooleanMap.class);
            edges.add(Arrays.asList(sourcePort, targetPort, properties.get(GraphmlCreationKeys.EDGE_DIRECTEDNESS)));
            return super.createEdge(ctx, source, sourcePort, target, targetPort);
        }
    }

    private static InputStream document(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void nodesEdgesAndPortsSurviveARoundTrip() throws Exception {
        final Graph2 graph = new Graph2();
        final GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        graph.createEdge(a, b);
        graph.createEdge(b, b);
        final Marker a1 = new Marker() {
        };
        final Marker a2 = new Marker() {
        };
        final Marker b1 = new Marker() {
        };
        final PortCandidateProvider ports = new PortCandidateProvider() {
            public Collection getPortCandidates(GraphNode node, WriteContext ctx) {
                return node == a ? Arrays.asList(a1, a2) : Arrays.asList(b1);
            }

            public Marker getSourcePortCandidate(TreeEntry edge, WriteContext ctx) {
                return edge.getStartNode() == a ? a2 : null;
            }

            public Marker getTargetPortCandidate(TreeEntry edge, WriteContext ctx) {
                return b1;
            }
        };
        GraphmlFactory out = new GraphmlFactory() {
            // This only puts the port provider on the writer. The edges are still written, since
            // both come back on reading.
            protected void writeEdges(Graph2 g, GraphMLWriter writer) {
                writer.setLookup(PortCandidateProvider.class, ports);
            }
        };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.write(graph, bytes);

        final RecordingFactory factory = new RecordingFactory();
        GraphmlFactory in = new GraphmlFactory() {
            // The same instance is returned so the test can inspect what it recorded.
            protected ElementFactory createElementFactory(XmlDeserializer deserializer, Graph2 g) {
                return factory;
            }
        };
        Graph2 copy = new Graph2();
        in.read(copy, new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals(2, copy.nodeCount());
        TreeEntry[] edges = copy.getEdgeArray();
        assertEquals(2, edges.length);
        assertSame(copy.getNodeArray()[1], edges[1].getStartNode());
        assertSame(edges[1].getStartNode(), edges[1].getEndNode());
        // Ports are created in node order: a1 and a2 for a, then b1. So index 1 is a2 and index 2
        // is b1.
        assertEquals(3, factory.ports.size());
        assertEquals(Arrays.asList(factory.ports.get(1), factory.ports.get(2), EdgeDirectedness.DIRECTED),
            factory.edges.get(0));
        // The loop b to b has no source port, because getSourcePortCandidate returns null for
        // edges not starting at a.
        assertEquals(Arrays.asList(null, factory.ports.get(2), EdgeDirectedness.DIRECTED), factory.edges.get(1));
    }

    @Test
    public void edgesTakeTheirDirectionFromTheGraphDefaultOrTheirOwnAttribute() throws Exception {
        RecordingFactory factory = new RecordingFactory();
        new XmlDeserializer().parseStream(document("<graphml><graph edgedefault='undirected'>"
            + "<node id='a'/><edge source='a' target='a'/><edge source='a' target='a' directed='true'/>"
            + "</graph></graphml>"), new Graph2(), factory);
        // The first edge takes undirected from edgedefault. The second edge's directed='true'
        // overrides it.
        assertEquals(EdgeDirectedness.UNDIRECTED, ((List) factory.edges.get(0)).get(2));
        assertEquals(EdgeDirectedness.DIRECTED, ((List) factory.edges.get(1)).get(2));
    }

    @Test
    public void nestedGraphsAreReadWithTheirIdsAndFolderMarks() throws Exception {
        final List seen = new ArrayList();
        XmlDeserializer deserializer = new XmlDeserializer();
        deserializer.registerType(TypedHandler.class, new TypedHandler() {
            public void handleGraph(Graph2 graph, String id, DeserializationContext context) {
                seen.add("graph " + id);
            }

            public void handleNode(GraphNode node, String id, DeserializationContext context) {
                seen.add("node " + id + " in " + context.getNodes().size());
            }

            public void handleEdge(TreeEntry edge, String id, DeserializationContext context) {
                seen.add("edge " + id);
            }

            public void handlePropertyBag(Marker port, String id, DeserializationContext context) {
                seen.add("port " + id);
            }
        });
        deserializer.getHandlers().addListener(new NoOpAdapter() {
            // This listener fires before the node handler, so "folder g" comes before "node g".
            public void onEventG(ElementEvent e) {
                BooleanMap properties = (BooleanMap) e.getContext().getMappedValue(BooleanMap.class);
                if ("folder".equals(e.getElement().getAttribute("yfiles.foldertype"))) {
                    seen.add("folder " + properties.get(GraphmlCreationKeys.NODE_ID));
                }
            }
        });
        Graph2 graph = new Graph2();
        deserializer.parseStream(document("<graphml><graph id='G'>"
            + "<node id='g' yfiles.foldertype='folder'><port name='p'/><graph id='g:'><node id='i'/></graph></node>"
            + "<edge id='e' source='i' target='g'/></graph></graphml>"), graph, new DefaultElementFactory());
        // The counts 3 and 5 match the open elements: graphml, graph, node, and then graphml,
        // graph, node, graph, node.
        assertEquals(Arrays.asList("graph G", "folder g", "node g in 3", "port p", "graph g:", "node i in 5",
            "edge e"), seen);
        // The nested node i is counted in the same graph as g, which makes 2 nodes, and the edge
        // between levels makes 1.
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
    }
}
