package app.graphio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import app.editor.ParameterSet;
import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ShapeNode;
import app.treemap.Cursor2;

public class ImageExportTest {

    @Test
    public void pngExportPaintsTheViewsBackgroundAndGivesItBack() throws Exception {
        GraphView view = twoNodeView();
        Graph2 graph = view.getGraph();
        BackgroundPainter painter = new BackgroundPainter(view);
        painter.setColor(Color.orange);
        view.setBackground(painter);
        File file = File.createTempFile("graph", ".png");
        file.deleteOnExit();
        PngWriterFormat exporter = new PngWriterFormat();
        exporter.setUrl(file.toURI().toURL());
        exporter.start(view);
        BufferedImage image = ImageIO.read(file);
        // Pixel (0, 0) lies in the margin, outside both nodes, so it shows the painter's colour.
        assertEquals(Color.orange.getRGB(), image.getRGB(0, 0));
        // After export the view must be the active one again, with its own background painter back
        // in place.
        assertSame(view, graph.getActiveHandle());
        assertSame(painter, view.getBackgroundRenderer());

        exporter.getParameters().getItem("TRANSPARENT_BACKGROUND").setValue(Boolean.TRUE);
        exporter.start(view);
        // The top byte of getRGB is alpha, so 0 means the corner was written fully transparent.
        assertEquals(0, ImageIO.read(file).getRGB(0, 0) >>> 24);
    }

    @Test
    public void jpgExportWritesAJpegWhoseSizeFollowsTheQuality() throws Exception {
        GraphView view = twoNodeView();
        Graph2 graph = view.getGraph();
        File file = File.createTempFile("graph", ".jpg");
        file.deleteOnExit();
        JpgExportFormat exporter = new JpgExportFormat();
        exporter.setUrl(file.toURI().toURL());
        // The file size at quality 100 is kept to compare with a second export at quality 5, which
        // must come out smaller.
        exporter.getParameters().getItem("QUALITY").setValue(Integer.valueOf(100));
        exporter.start(view);
        long fine = file.length();
        assertTrue(ImageIO.read(file).getWidth() > 0);
        assertSame(view, graph.getActiveHandle());

        exporter.getParameters().getItem("QUALITY").setValue(Integer.valueOf(5));
        exporter.start(view);
        assertTrue(ImageIO.read(file).getWidth() > 0);
        assertTrue(file.length() < fine);
    }

    @Test
    public void pngExportDrawsTheGraphWhereTheFitPutsIt() throws Exception {
        assertNodesInPlace(new PngWriterFormat());
    }

    @Test
    public void jpgExportDrawsTheGraphWhereTheFitPutsIt() throws Exception {
        assertNodesInPlace(new JpgExportFormat());
    }

    @Test
    public void gifExportDrawsTheGraphWhereTheFitPutsIt() throws Exception {
        assertNodesInPlace(new GifExporter());
    }

    @Test
    public void aFailedGifExportGivesTheViewBack() throws Exception {
        GraphView view = twoNodeView();
        try {
            // No URL is set, so start is expected to throw. The view must still be handed back to
            // the graph.
            new GifExporter().start(view);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertSame(view, view.getGraph().getActiveHandle());
    }

    /**
     * Exports a view of 400 by 300 at zoom 1 and view point (0, 0) with the default size, a width
     * of 80 and a scale of 2. The nodes span -5..125 by 5..135; with the margin of 15 (at scale 2,
     * 7.5 rounded out to 8) the picture is 160, 80 and 292 square, the graph's center (60, 70) at
     * its center, and each node's fill colour (the JPEG's near enough) is at its place.
     */
    private static void assertNodesInPlace(AlgorithmFormat exporter) throws Exception {
        Graph2 graph = new Graph2();
        graph.getNodeRealizer(graph.createNodeAt(10, 20)).setFillColor(Color.red);
        graph.getNodeRealizer(graph.createNodeAt(110, 20)).setFillColor(Color.green);
        graph.getNodeRealizer(graph.createNodeAt(60, 120)).setFillColor(Color.blue);
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        File file = File.createTempFile("graph", ".img");
        file.deleteOnExit();
        exporter.setUrl(file.toURI().toURL());
        ParameterSet params = exporter.getParameters();
        // Case 0 uses the default size, case 1 a custom width of 80, and case 2 the original size
        // at scale 2. Settings carry over between cases, so case 2 only changes SIZE and the
        // factor.
        int[] sizes = {160, 80, 292};
        double[] zooms = {1, 0.5, 2};
        for (int i = 0; i < sizes.length; i++) {
            if (i == 1) {
                params.getItem("SIZE").setValue("USE_CUSTOM_WIDTH");
                params.getItem("CUSTOM_WIDTH").setValue(Integer.valueOf(80));
            } else if (i == 2) {
                params.getItem("SIZE").setValue("USE_ORIGINAL_SIZE");
                params.getItem("SCALING_FACTOR").setValue(Double.valueOf(2));
            }
            exporter.start(view);
            BufferedImage image = ImageIO.read(file);
            assertEquals(sizes[i], image.getWidth());
            assertEquals(sizes[i], image.getHeight());
            for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
                ShapeNode node = graph.getNodeRealizer(c.getOwner());
                // This maps the node centre to image space around (60, 70). For the red node at
                // (10, 20) the pixel is (30, 30) in case 0, (15, 15) in case 1 and (46, 46) in
                // case 2.
                Color color = new Color(image.getRGB((int) (sizes[i] / 2 + (node.getCenterX() - 60) * zooms[i]),
                    (int) (sizes[i] / 2 + (node.getCenterY() - 70) * zooms[i])));
                Color fill = node.getFillColor();
                // A summed channel difference under 90 allows for colour drift from lossy or
                // palette encodings.
                assertTrue(i + ": " + color, Math.abs(color.getRed() - fill.getRed()) + Math.abs(color.getGreen() - fill.getGreen())
                    + Math.abs(color.getBlue() - fill.getBlue()) < 90);
            }
        }
    }

    private static GraphView twoNodeView() {
        Graph2 graph = new Graph2();
        // By the assertions that read these nodes back, the arguments are centre x, centre y,
        // width and height.
        graph.createSizedNode(20, 20, 30, 30, "a");
        graph.createSizedNode(120, 70, 40, 30, "b");
        return new GraphView(graph);
    }
}
