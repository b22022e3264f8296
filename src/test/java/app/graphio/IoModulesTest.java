package app.graphio;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import app.graph.label.LabelSetup;
import app.table.Graph2;
import app.treemap.GraphNode;

public class IoModulesTest {

    private static Graph2 graph() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "a");
        GraphNode b = graph.createSizedNode(120, 20, 40, 30, "b");
        graph.setEdgeText(graph.createEdge(a, b), "ab");
        return graph;
    }

    private static File file(String suffix) throws Exception {
        File file = File.createTempFile("graph", suffix);
        file.deleteOnExit();
        return file;
    }

    /**
     * The file is written from a fresh graph() and read into an empty graph, so counts and texts
     * come only from the file.
     */
    private static Graph2 roundTrip(GraphIoFormat output, GraphIoFormat input, String suffix) throws Exception {
        File file = file(suffix);
        output.setUrl(file.toURI().toURL());
        output.start(graph());
        input.setUrl(file.toURI().toURL());
        Graph2 copy = new Graph2();
        input.start(copy);
        return copy;
    }

    @Test
    public void tgfModulesWriteAndReadWithTheirLabelOptions() throws Exception {
        Graph2 copy = roundTrip(new TgfOutputFormat(), new TgfInputFormat(), ".tgf");
        assertEquals(2, copy.nodeCount());
        assertEquals("b", copy.getNodeText(copy.getNodeArray()[1]));
        assertEquals("ab", copy.getEdgeText(copy.getEdgeArray()[0]));

        TgfInputFormat input = new TgfInputFormat();
        // With edge labels ignored the edge is still created, but its text is empty.
        input.getParameters().getItem(TgfInputFormat.ignoreEdgeLabelsOption).setValue(Boolean.TRUE);
        copy = roundTrip(new TgfOutputFormat(), input, ".tgf");
        assertEquals("", copy.getEdgeText(copy.getEdgeArray()[0]));
    }

    @Test
    public void readingAddsToTheGraphUnlessAccumulationIsOff() throws Exception {
        File file = file(".tgf");
        TgfOutputFormat output = new TgfOutputFormat();
        output.setUrl(file.toURI().toURL());
        output.start(graph());
        Graph2 target = graph();
        TgfInputFormat input = new TgfInputFormat();
        input.setUrl(file.toURI().toURL());
        // Reading adds to the graph by default: 2 existing nodes plus 2 from the file make 4.
        input.start(target);
        assertEquals(4, target.nodeCount());
        // With accumulation off the graph is cleared before reading, so only the file's 2 nodes
        // remain.
        input.setAccumulate(false);
        input.start(target);
        assertEquals(2, target.nodeCount());
    }

    @Test
    public void ygfAndGraphmlModulesRoundTrip() throws Exception {
        Graph2 copy = roundTrip(new YgfOutputFormat(), new YgfInputFormat(), ".ygf");
        assertEquals("ab", copy.getEdgeText(copy.getEdgeArray()[0]));
        assertEquals(40, copy.getNodeWidth(copy.getNodeArray()[1]), 0);

        copy = roundTrip(new GraphMLOutput(), new GraphMLInput(), ".graphml");
        assertEquals(2, copy.nodeCount());
        assertEquals(120, copy.getNodeCenterX(copy.getNodeArray()[1]), 0);

        copy = roundTrip(new ZipGraphmlOutputFormat(), new ZipGraphmlInputFormat(), ".zip");
        assertEquals(1, copy.edgeCount());
        assertEquals(30, copy.getNodeHeight(copy.getNodeArray()[1]), 0);
    }

    @Test
    public void gmlAndXgmlModulesRead() throws Exception {
        Graph2 copy = roundTrip(new GmlOutput(), new GmlInput(), ".gml");
        assertEquals("ab", copy.getEdgeText(copy.getEdgeArray()[0]));
        assertEquals(40, copy.getNodeWidth(copy.getNodeArray()[1]), 0);

        File file = file(".xgml");
        // The XGML file comes from LabelSetup rather than an output module of this package.
        new LabelSetup().writeToFile(graph(), file.getPath());
        XgmlInputFormat input = new XgmlInputFormat();
        input.setUrl(file.toURI().toURL());
        copy = new Graph2();
        input.start(copy);
        assertEquals("b", copy.getNodeText(copy.getNodeArray()[1]));
    }
}
