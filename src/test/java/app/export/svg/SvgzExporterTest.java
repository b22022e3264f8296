package app.export.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import app.table.Graph2;
import app.table.GraphView;

public class SvgzExporterTest {

    @Test
    public void writesTheViewsGraphAsZippedSvgAndGivesTheViewBack() throws Exception {
        Graph2 graph = new Graph2();
        graph.createSizedNode(20, 20, 30, 30, "a");
        graph.createSizedNode(120, 70, 40, 30, "b");
        GraphView view = new GraphView(graph);
        File file = File.createTempFile("graph", ".svgz");
        file.deleteOnExit();
        SvgzExporter exporter = new SvgzExporter();
        exporter.setUrl(file.toURI().toURL());
        exporter.start(view);
        // The exporter hands the graph back to the view when done.
        assertSame(view, graph.getActiveHandle());
        // Reading through GZIPInputStream checks both that the file is gzip-compressed and that
        // the SVG inside it parses.
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(file))) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Loading of the external DTD is off so the parse needs no DTD fetch.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document svg = factory.newDocumentBuilder().parse(in);
            assertEquals("svg", svg.getDocumentElement().getTagName());
            // Two labelled nodes give two text elements.
            assertEquals(2, svg.getElementsByTagName("text").getLength());
        }
    }
}
