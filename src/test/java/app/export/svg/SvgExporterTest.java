package app.export.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;
import app.view.svg.SvgModel;

public class SvgExporterTest {

    @Test
    public void writesTheViewsGraphWithItsBackgroundAsSvg() throws Exception {
        Graph2 graph = new Graph2();
        graph.createSizedNode(20, 20, 30, 30, "a");
        GraphView view = new GraphView(graph);
        BackgroundPainter painter = new BackgroundPainter(view);
        // An unusual colour, so "rgb(1,2,3)" in the file can only come from this background.
        painter.setColor(new Color(1, 2, 3));
        view.setBackground(painter);
        File file = File.createTempFile("graph", ".svg");
        file.deleteOnExit();
        SvgExporter exporter = new SvgExporter();
        exporter.setUrl(file.toURI().toURL());
        exporter.start(view);
        // After the export the graph's active handle is this view again.
        assertSame(view, graph.getActiveHandle());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turning off loading of the external DTD lets the file be parsed without fetching the
        // DTD.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document svg = factory.newDocumentBuilder().parse(file);
        // One node with label "a" gives exactly one text element.
        assertEquals(1, svg.getElementsByTagName("text").getLength());
        assertEquals(true, new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("rgb(1,2,3)"));
    }

    @Test
    public void drawsTheGraphWhereTheFitPutsIt() throws Exception {
        Graph2 graph = new Graph2();
        graph.getNodeRealizer(graph.createNodeAt(10, 20)).setFillColor(Color.red);
        graph.getNodeRealizer(graph.createNodeAt(110, 20)).setFillColor(Color.green);
        graph.getNodeRealizer(graph.createNodeAt(60, 120)).setFillColor(Color.blue);
        GraphView view = new GraphView(graph);
        // The view is sized on purpose; the export still fits the picture to the graph, not to the
        // view.
        view.setSize(400, 300);
        File file = File.createTempFile("graph", ".svg");
        file.deleteOnExit();
        SvgExporter exporter = new SvgExporter();
        exporter.setUrl(file.toURI().toURL());
        exporter.start(view);
        // the nodes span -5..125 by 5..135; with the margin of 15 the picture is 160 square from (-20, -10)
        SvgModel svg = new SvgModel(file.toURI().toURL());
        // 130 of node span plus 15 on each side gives 160 in both directions.
        assertEquals(160, svg.getBounds().getWidth(), 0);
        assertEquals(160, svg.getBounds().getHeight(), 0);
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Painting at 160 by 160 maps one SVG unit to one pixel. With the origin at (-20, -10),
        // red at (10, 20) lands at (30, 30), green at (110, 20) at (130, 30) and blue at (60, 120)
        // at (80, 130).
        svg.paint(g, 0, 0, 160, 160);
        g.dispose();
        assertEquals(Color.red.getRGB(), image.getRGB(30, 30));
        assertEquals(Color.green.getRGB(), image.getRGB(130, 30));
        assertEquals(Color.blue.getRGB(), image.getRGB(80, 130));
    }
}
