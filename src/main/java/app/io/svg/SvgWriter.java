package app.io.svg;

import app.io.SelectionCapableExporter;
import app.table.Graph2;
import app.table.GraphView;
import app.table.OverlayPart;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the graph's view as an SVG document: the view is drawn into Batik's SVGGraphics2D, each
 * node into a group of its own (SvgNodeExporter), and the presentation attributes of the result
 * are put into style attributes.
 */
public class SvgWriter extends SelectionCapableExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        GraphView view = getView(document);
        Document dom;
        try {
            dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
        SVGGraphics2D g = new SVGGraphics2D(dom);
        // The canvas takes the size of the view.
        g.setSVGCanvasSize(new Dimension(view.getWidth(), view.getHeight()));
        OverlayPart renderer = view.getRenderer();
        // The renderer is swapped so that every node and edge gets its own group; the view's
        // renderer comes back right after painting.
        view.setRenderer(new SvgNodeExporter(g));
        // Not transparent, so the background is painted.
        paint(view, g, false);
        view.setRenderer(renderer);
        Element root = g.getRoot();
        // Moves the presentation attributes of the result into style attributes.
        StyleInliner.inlineStyles(root, true);
        // Flushed but not closed, so a wrapping stream can still be finished by a subclass.
        Writer out = new OutputStreamWriter(stream, "UTF-8");
        g.stream(root, out, false, false);
        out.flush();
    }

    public String getFormatName() {
        return "SVG";
    }

    public String getFileExtension() {
        return "svg";
    }
}
