package app.graphml;

import app.graph.support.IntArrays;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GraphmlFactoryTest {

    @Test
    public void smoke() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        TreeEntry e = graph.createEdge(a, b);
        Property names = IntArrays.create();
        names.setObject(a, "A");
        names.setObject(b, "B");
        Property weights = IntArrays.create();
        weights.setDouble(e, 2.5);
        GraphmlFactory out = new GraphmlFactory();
        out.addOutputDataProvider("name", names, GraphElementType.NODE, ValueType.STRING);
        out.addOutputDataProvider("weight", weights, GraphElementType.EDGE, ValueType.DOUBLE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.write(graph, bytes);
        System.out.println(bytes);

        Graph2 copy = new Graph2();
        Property names2 = IntArrays.create();
        Property weights2 = IntArrays.create();
        GraphmlFactory in = new GraphmlFactory();
        in.addInputDataAcceptor("name", names2, GraphElementType.NODE, ValueType.STRING);
        in.addInputDataAcceptor("weight", weights2, GraphElementType.EDGE, ValueType.DOUBLE);
        in.read(copy, new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(2, copy.nodeCount());
        assertEquals("A", names2.get(copy.firstNode()));
        assertEquals(2.5, weights2.getDouble(copy.getEdgeArray()[0]), 0);
    }
}
