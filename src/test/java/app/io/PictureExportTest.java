package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.io.svg.SvgWriter;
import app.io.svg.SvgzWriter;
import app.table.Graph2;
import app.treemap.GraphNode;

public class PictureExportTest {

    static Graph2 graph() {
        Graph2 graph = new Graph2();
        // Coordinates are centers: a spans 5 to 35 each way, b spans 100 to 140 by 55 to 85.
        GraphNode a = graph.createSizedNode(20, 20, 30, 30, "a");
        GraphNode b = graph.createSizedNode(120, 70, 40, 30, "b");
        graph.getNodeRealizer(a).setFillColor(Color.red);
        graph.createEdge(a, b);
        return graph;
    }

    private static BufferedImage export(SelectionCapableExporter exporter, Graph2 graph) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exporter.writeDocument(graph, bytes);
        return ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void bitmapsOfAllFormatsDecode() throws Exception {
        for (String suffix : new String[] {"png", "jpg", "bmp", "gif"}) {
            // next() throws if no writer for the suffix is installed.
            ImageWriter writer = ImageIO.getImageWritersBySuffix(suffix).next();
            BufferedImage image = export(new ImageIOSelectionExporter(writer), graph());
            assertNotNull(suffix, image);
            // the whole graph with a margin of 10: from (-5, -5) to (150, 95)
            assertEquals(suffix, 155, image.getWidth());
            assertEquals(suffix, 100, image.getHeight());
        }
        BufferedImage png = export(new ImageIOSelectionExporter(ImageIO.getImageWritersBySuffix("png").next()), graph());
        // With the picture starting at -5, pixel (12, 12) is graph point (7, 7), inside a.
        assertEquals(Color.red.getRGB(), png.getRGB(12, 12));
        // Pixel (1, 98) is graph point (-4, 93), in the margin, so it stays background.
        assertEquals(Color.white.getRGB(), png.getRGB(1, 98));
        assertNotNull(export(new GifSelectionExporter(), graph()));
    }

    @Test
    public void transparentBackgroundAndViewSettingsAreKept() throws Exception {
        Graph2 graph = graph();
        ImageIOSelectionExporter exporter = new ImageIOSelectionExporter(ImageIO.getImageWritersBySuffix("png").next());
        exporter.setTransparent(true);
        // The view's size decides the picture's size: 50 wide here instead of 155.
        exporter.createView(graph).setSize(50, 40);
        BufferedImage image = export(exporter, graph);
        assertEquals(50, image.getWidth());
        // Alpha 0 in the top byte: the background is left transparent.
        assertEquals(0, image.getRGB(1, 38) >>> 24);
        assertEquals(Color.red.getRGB(), image.getRGB(10, 10));
    }

    @Test
    public void tilesCoverThePicture() throws Exception {
        File dir = Files.createTempDirectory("tiles").toFile();
        TilingExporter tiling = new TilingExporter(new ImageIOSelectionExporter(ImageIO.getImageWritersBySuffix("png").next()));
        tiling.setColumnCount(3);
        tiling.setRowCount(2);
        tiling.setHtmlTable(true);
        Graph2 graph = graph();
        tiling.writeToFile(graph, new File(dir, "graph.png").getPath());
        // 155 over 3 columns gives tiles 51 or 52 wide; 100 over 2 rows gives 50 high.
        assertEquals(52, ImageIO.read(new File(dir, "graph_1_2.png")).getWidth());
        assertEquals(50, ImageIO.read(new File(dir, "graph_1_2.png")).getHeight());
        assertEquals(Color.red.getRGB(), ImageIO.read(new File(dir, "graph_0_0.png")).getRGB(12, 12));
        assertTrue(new String(Files.readAllBytes(new File(dir, "graph.html").toPath())).contains("<img src=\"graph_1_0.png\">"));
    }

    private static Document parse(byte[] svg) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Keeps the parser from loading the DTD the SVG doctype may name.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(svg));
    }

    @Test
    public void svgAndSvgzHoldTheNodes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new SvgWriter().writeDocument(graph(), bytes);
        Document svg = parse(bytes.toByteArray());
        assertEquals("svg", svg.getDocumentElement().getTagName());
        NodeList paths = svg.getElementsByTagName("*");
        boolean red = false;
        for (int i = 0; i < paths.getLength(); i++) {
            Element e = (Element) paths.item(i);
            // the presentation attributes are inlined into the style (of the rect or of its group)
            red |= e.getAttribute("style").contains("fill:red") && e.getAttribute("fill").isEmpty();
        }
        assertTrue(new String(bytes.toByteArray()), red);
        assertTrue(new String(bytes.toByteArray()).contains(">a</text"));

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        new SvgzWriter().writeDocument(graph(), zipped);
        // SVGZ is plain SVG in gzip.
        byte[] unzipped = new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray())).readAllBytes();
        assertEquals("svg", parse(unzipped).getDocumentElement().getTagName());
    }
}
