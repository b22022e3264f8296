package app.io.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.junit.Test;

import app.graphml.io.GraphmlSerializerSetup;
import app.table.Graph2;
import app.view.svg.SvgModel;
import app.view.svg.SvgNode;

public class SvgNodeTest {

    /**
     * A 20 by 10 document whose right half, x 10 to 20, is a blue rectangle.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\">"
            + "<rect x=\"10\" y=\"0\" width=\"10\" height=\"10\" fill=\"#0000ff\"/></svg>";

    private static BufferedImage paint(SvgNode node) {
        // ARGB starts fully transparent, so unpainted pixels read 0.
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        node.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void svgNodePaintsItsDocumentAndKeepsItInGraphml() throws Exception {
        SvgNode node = new SvgNode();
        node.setFrame(0, 0, 40, 20);
        node.setModel(new SvgModel(new StringReader(SVG)));
        BufferedImage image = paint(node);
        // the document's box is stretched over the node: its right half is blue
        assertEquals(0xff0000ff, image.getRGB(30, 10));
        assertEquals(0, image.getRGB(10, 10) >>> 24);
        node.getModel().setBoundsPolicy(SvgModel.BOUNDS_CONTENT);
        // BOUNDS_CONTENT fits the rectangle alone to the node, so blue fills it and (10, 10) turns
        // blue.
        assertEquals(0xff0000ff, paint(node).getRGB(10, 10));

        Graph2 graph = new Graph2();
        graph.createNodeFromRealizer(node);
        GraphmlSerializerSetup setup = new GraphmlSerializerSetup();
        setup.addSerializer(new GraphmlSvgHandler());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        setup.write(graph, out);
        // The document is written once and referred to by id.
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("refid=\"1\""));
        Graph2 copy = new Graph2();
        setup.read(copy, new ByteArrayInputStream(out.toByteArray()));
        SvgNode read = (SvgNode) copy.getNodeRealizer(copy.getNodeArray()[0]);
        assertEquals(SvgModel.BOUNDS_CONTENT, read.getModel().getBoundsPolicy());
        assertEquals(40, read.getWidth(), 0);
        // The bounds policy is restored too: the pixel that is blue only under BOUNDS_CONTENT
        // stays blue.
        assertEquals(0xff0000ff, paint(read).getRGB(10, 10));
    }
}
