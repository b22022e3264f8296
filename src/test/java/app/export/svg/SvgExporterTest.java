package app.export.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;

public class SvgExporterTest {

    @Test
    public void writesTheViewsGraphWithItsBackgroundAsSvg() throws Exception {
        Graph2 graph = new Graph2();
        graph.createSizedNode(20, 20, 30, 30, "a");
        GraphView view = new GraphView(graph);
        BackgroundPainter painter = new BackgroundPainter(view);
        painter.setColor(new Color(1, 2, 3));
        view.setBackground(painter);
        File file = File.createTempFile("graph", ".svg");
        file.deleteOnExit();
        SvgExporter exporter = new SvgExporter();
        exporter.setUrl(file.toURI().toURL());
        exporter.start(view);
        assertSame(view, graph.getActiveHandle());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document svg = factory.newDocumentBuilder().parse(file);
        assertEquals(1, svg.getElementsByTagName("text").getLength());
        assertEquals(true, new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("rgb(1,2,3)"));
    }
}
