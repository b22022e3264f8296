package app.graphio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;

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
        assertEquals(Color.orange.getRGB(), image.getRGB(0, 0));
        assertSame(view, graph.getActiveHandle());
        assertSame(painter, view.getBackgroundRenderer());

        exporter.getParameters().getItem("TRANSPARENT_BACKGROUND").setValue(Boolean.TRUE);
        exporter.start(view);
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

    private static GraphView twoNodeView() {
        Graph2 graph = new Graph2();
        graph.createSizedNode(20, 20, 30, 30, "a");
        graph.createSizedNode(120, 70, 40, 30, "b");
        return new GraphView(graph);
    }
}
