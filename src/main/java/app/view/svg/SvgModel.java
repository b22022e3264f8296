package app.view.svg;

import app.util.Log;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * An SVG document, given as its source text or by its URL, that paints itself into a box: Batik
 * parses it and builds its graphics tree the first time it is painted. The box that is mapped onto
 * the target box is the document's own size (BOUNDS_DOCUMENT) or the bounds of what it paints
 * (BOUNDS_CONTENT). A document that cannot be read paints nothing.
 */
public class SvgModel implements Cloneable {

    public static final int BOUNDS_DOCUMENT = 0;

    public static final int BOUNDS_CONTENT = 1;

    private String source;

    private URL url;

    /**
     * Only BOUNDS_CONTENT changes the box; any other value acts like BOUNDS_DOCUMENT.
     */
    private int boundsPolicy = BOUNDS_DOCUMENT;

    private GraphicsNode graphics;

    private Rectangle2D documentBounds;

    /**
     * Set after a failed build, so the build is not retried on each paint.
     */
    private boolean unreadable;

    /**
     * The document whose source the reader gives.
     */
    public SvgModel(Reader reader) {
        StringWriter text = new StringWriter();
        try {
            // Reads the whole reader now; the reader is not closed here.
            reader.transferTo(text);
        } catch (IOException e) {
            // Wrapped so that the constructor declares no checked exception.
            throw new UncheckedIOException(e);
        }
        source = text.toString();
    }

    /**
     * The document at the URL, read when it is first needed.
     */
    public SvgModel(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public int getBoundsPolicy() {
        return boundsPolicy;
    }

    public void setBoundsPolicy(int boundsPolicy) {
        this.boundsPolicy = boundsPolicy;
    }

    /**
     * Writes the document's source; for a document given by URL, what the URL holds.
     */
    public void write(Writer out) throws IOException {
        if (source != null) {
            out.write(source);
        } else {
            // The URL is opened again on each call and closed after copying; its bytes are read as
            // UTF-8.
            try (InputStream in = url.openStream()) {
                new InputStreamReader(in, "UTF-8").transferTo(out);
            }
        }
    }

    /**
     * The box of the document that the policy takes, or null for a document that cannot be read.
     */
    public Rectangle2D getBounds() {
        // The build is lazy; after a failure, unreadable stops any further attempt.
        if (graphics == null && !unreadable) {
            build();
        }
        if (graphics == null) {
            return null;
        }
        // Content bounds need not start at 0,0; paint shifts the drawing by their origin.
        return boundsPolicy == BOUNDS_CONTENT ? graphics.getPrimitiveBounds() : documentBounds;
    }

    /**
     * Paints the document stretched over the box.
     */
    public void paint(Graphics2D g, double x, double y, double width, double height) {
        Rectangle2D bounds = getBounds();
        // A zero or negative size would divide by zero or flip the drawing in the scale, so
        // nothing is painted.
        if (bounds == null || bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
            return;
        }
        // Paints through a copy, so the caller's transform stays unchanged.
        Graphics2D target = (Graphics2D) g.create();
        target.translate(x, y);
        // Example: bounds of 100 by 50 in a 200 by 200 box scale by 2 and 4; the aspect ratio is
        // not kept.
        target.scale(width / bounds.getWidth(), height / bounds.getHeight());
        // Applied last, so it acts first on the document's coordinates, moving the bounds' origin
        // onto the box's corner.
        target.translate(-bounds.getX(), -bounds.getY());
        graphics.paint(target);
        target.dispose();
    }

    private void build() {
        try {
            SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            // Source text given to the constructor wins over the URL.
            SVGDocument document = source != null
                ? factory.createSVGDocument(null, new StringReader(source))
                : factory.createSVGDocument(url.toString());
            UserAgentAdapter agent = new UserAgentAdapter();
            BridgeContext context = new BridgeContext(agent, new DocumentLoader(agent));
            graphics = new GVTBuilder().build(context, document);
            Dimension2D size = context.getDocumentSize();
            // The document box starts at 0,0 with the size Batik computes.
            documentBounds = new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight());
        } catch (Exception e) {
            Log.warn("Cannot read SVG " + (url != null ? url.toString() : "source") + ": " + e);
            unreadable = true;
        }
    }

    /**
     * A copy with the same source; it builds its own graphics tree.
     */
    public Object clone() {
        try {
            SvgModel copy = (SvgModel) super.clone();
            // documentBounds and unreadable are copied as they are; a null tree makes the copy
            // build again, unless it is unreadable.
            copy.graphics = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
