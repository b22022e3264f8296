package app.graphml;

import app.graph.support.IntArrays;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import graphml.deserialize.DeserializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class GraphmlFactoryTest {

    private static Graph2 read(GraphmlFactory factory, String document) throws Exception {
        Graph2 graph = new Graph2();
        factory.read(graph, new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
        return graph;
    }

    @Test
    public void dataKeysOfEveryTypeSurviveARoundTripAndUnknownKeysArePassedOver() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        TreeEntry edge = graph.createEdge(a, b);
        // One Property holds values for the graph, a node and an edge. Each key reads only the
        // elements of its own scope.
        Property values = IntArrays.create();
        values.setObject(graph, "title");
        values.setInt(a, 7);
        Property longs = IntArrays.create();
        // 1L << 40 is 1099511627776, beyond the int range, so this key needs ValueType.LONG.
        longs.setObject(b, Long.valueOf(1L << 40));
        values.setDouble(edge, 2.5);
        Property flags = IntArrays.create();
        flags.setBool(a, true);
        // 0.5 is exact as a float, so writing it as FLOAT loses nothing.
        flags.setDouble(edge, 0.5);
        graph.addDataProvider("flags", flags);

        GraphmlFactory out = new GraphmlFactory();
        out.addOutputDataProvider("title", values, GraphElementType.GRAPH, ValueType.STRING);
        out.addOutputDataProvider("count", values, GraphElementType.NODE, ValueType.INT);
        out.addOutputDataProvider("big", longs, GraphElementType.NODE, ValueType.LONG);
        out.addOutputDataProvider("weight", values, GraphElementType.EDGE, ValueType.DOUBLE);
        // Giving a String names the data provider registered on the graph: "flags" at 427 here,
        // and on the copy at 451 for the input.
        out.addOutputDataProvider("ratio", "flags", GraphElementType.EDGE, ValueType.FLOAT);
        out.addOutputDataProvider("marked", "flags", GraphElementType.NODE, ValueType.BOOLEAN);
        // Written but not accepted on input, so reading must pass over it without failing.
        out.addOutputDataProvider("unread", values, GraphElementType.NODE, ValueType.INT);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.write(graph, bytes);

        Property read = IntArrays.create();
        Property big = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        in.addInputDataAcceptor("title", read, GraphElementType.GRAPH, ValueType.STRING);
        in.addInputDataAcceptor("count", read, GraphElementType.NODE, ValueType.INT);
        in.addInputDataAcceptor("big", big, ValueType.LONG);
        in.addInputDataAcceptor("weight", read, GraphElementType.EDGE, ValueType.DOUBLE);
        in.addInputDataAcceptor("ratio", "flags", GraphElementType.EDGE, ValueType.FLOAT);
        in.addInputDataAcceptor("marked", "flags", GraphElementType.NODE, ValueType.BOOLEAN);
        Graph2 copy = new Graph2();
        Property copyFlags = IntArrays.create();
        copy.addDataProvider("flags", copyFlags);
        in.read(copy, new ByteArrayInputStream(bytes.toByteArray()));

        GraphNode[] nodes = copy.getNodeArray();
        TreeEntry edge2 = copy.getEdgeArray()[0];
        assertEquals(2, nodes.length);
        assertEquals("title", read.get(copy));
        assertEquals(Integer.valueOf(7), read.get(nodes[0]));
        // Elements that never got a value read back as the type's zero: 0, 0L and false.
        assertEquals(Integer.valueOf(0), read.get(nodes[1]));
        assertEquals(Long.valueOf(0), big.get(nodes[0]));
        assertEquals(Long.valueOf(1L << 40), big.get(nodes[1]));
        assertEquals(Double.valueOf(2.5), read.get(edge2));
        assertEquals(Float.valueOf(0.5f), copyFlags.get(edge2));
        assertEquals(Boolean.TRUE, copyFlags.get(nodes[0]));
        assertEquals(Boolean.FALSE, copyFlags.get(nodes[1]));
    }

    @Test
    public void aKeyDefaultIsStoredForTheElementsOfItsScopeWithoutData() throws Exception {
        Property count = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        in.addInputDataAcceptor("count", count, GraphElementType.NODE, ValueType.INT);
        // Node b has no data, so it takes the key's default 3. The edge and the graph are outside
        // the key's node scope and get nothing.
        Graph2 graph = read(in, "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'>"
            + "<key id='k' for='node' attr.name='count' attr.type='int'><default>3</default></key>"
            + "<graph edgedefault='directed'><node id='a'><data key='k'>5</data></node><node id='b'/>"
            + "<edge source='a' target='b'/></graph></graphml>");
        GraphNode[] nodes = graph.getNodeArray();
        assertEquals(Integer.valueOf(5), count.get(nodes[0]));
        assertEquals(Integer.valueOf(3), count.get(nodes[1]));
        assertNull(count.get(graph.getEdgeArray()[0]));
        assertNull(count.get(graph));
    }

    @Test
    public void aKeyOfAnotherScopeOrTypeIsNotRead() throws Exception {
        Property count = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        // The file's key k is for nodes, but here count is only accepted for edges.
        in.addInputDataAcceptor("count", count, GraphElementType.EDGE, ValueType.INT);
        // Key n declares no attr.type, so it does not match the INT acceptor. The "x" is neither
        // stored nor parsed.
        in.addInputDataAcceptor("name", count, GraphElementType.NODE, ValueType.INT);
        Graph2 graph = read(in, "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'>"
            + "<key id='k' for='node' attr.name='count' attr.type='int'/>"
            + "<key id='n' for='node' attr.name='name'/>"
            + "<graph><node id='a'><data key='k'>5</data><data key='n'>x</data></node></graph></graphml>");
        assertNull(count.get(graph.firstNode()));
    }

    @Test
    public void customValuesAreReadByTheHandler() throws Exception {
        Property sizes = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        // The handler sees the element inside the data, with the whitespace around it skipped. For
        // w='2' and h='3' it stores 6.
        in.addInputHandler("size", GraphElementType.NODE, sizes, request -> {
            org.w3c.dom.Element size = (org.w3c.dom.Element) request.getNode();
            if ("size".equals(size.getLocalName())) {
                request.setValue(Integer.valueOf(Integer.parseInt(size.getAttribute("w"))
                    * Integer.parseInt(size.getAttribute("h"))));
            }
        });
        Graph2 graph = read(in, "<graphml><key id='k' for='node' attr.name='size'/>"
            + "<graph><node id='a'><data key='k'> <size w='2' h='3'/> </data></node></graph></graphml>");
        assertEquals(Integer.valueOf(6), sizes.get(graph.firstNode()));
        try {
            // The handler sets no value for <other/>, and that must end the read with an
            // exception.
            read(in, "<graphml><key id='k' for='node' attr.name='size'/>"
                + "<graph><node id='a'><data key='k'><other/></data></node></graph></graphml>");
            fail("a value no handler reads");
        } catch (DeserializationException expected) {
        }
    }

    @Test
    public void malformedDocumentsAreRefused() throws Exception {
        Property count = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        in.addInputDataAcceptor("count", count, GraphElementType.NODE, ValueType.INT);
        // The cases are, in order: an unclosed document, a missing graphml root, an edge to the
        // unknown node b, and a value that is not an int.
        String[] documents = {
            "<graphml><graph><node id='a'>",
            "<graph><node id='a'/></graph>",
            "<graphml><graph><node id='a'/><edge source='a' target='b'/></graph></graphml>",
            "<graphml><key id='k' for='node' attr.name='count' attr.type='int'/>"
                + "<graph><node id='a'><data key='k'>many</data></node></graph></graphml>",
        };
        for (String document : documents) {
            try {
                read(in, document);
                fail(document);
            } catch (DeserializationException expected) {
            }
        }
    }

    @Test
    public void base64EncodesInLinesAndDecodesBack() {
        assertEquals("aGVsbG8=", Base64.encode("hello".getBytes(StandardCharsets.US_ASCII)));
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps i * 7 into the byte range, so negative bytes are covered too.
            data[i] = (byte) (i * 7);
        }
        // 100 bytes give 34 groups of 4, so 136 characters. The first CRLF comes after 76 of them,
        // and there is none at the end.
        String encoded = Base64.encode(data);
        assertEquals(76, encoded.indexOf("\r\n"));
        assertTrue(java.util.Arrays.equals(data, Base64.decode(encoded)));
        assertEquals(0, Base64.decode("").length);
        assertFalse(encoded.endsWith("\r\n"));
    }
}
