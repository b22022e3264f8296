/*
 * Exports the graph through a javax.imageio ImageWriter passed to the constructor and wrapped in
 * an ImageIOSelectionExporter. Parameters cover viewport size, antialiasing, selection painting,
 * tiling and, when supportsTransparency returns true, a transparent background. doLayout renders
 * through a temporary view that the writer creates and the graph uses as its active handle,
 * copying size, renderer and writer settings into it. It then writes either with a fully
 * transparent painter or with the original view's background painter lent to the temporary view. A
 * finally block restores the writer, removes the temporary handle and reactivates the original
 * view.
 */
package app.graphio;

import app.editor.ParameterSet;
import app.io.ImageIOSelectionExporter;
import app.io.SelectionCapableExporter;
import app.table.Background;
import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ConstantTable2;
import app.treemap.TreeFlags;

import java.awt.Color;

import javax.imageio.ImageWriter;

public class ImageWriterFormat extends AlgorithmFormat {
    private static final String IMAGEIO_OUTPUT_NAME = "IMAGEIO_OUTPUT";
    private static final String IMAGE_KEY = "IMAGE";
    private static final String ANTIALIASING_KEY = "ANTIALIASING";
    private static final String TRANSPARENT_BACKGROUND_KEY = "TRANSPARENT_BACKGROUND";
    private static final long encryptionKey8 = ConstantTable2.merge(1819673035462944655L, 7740864277024264348L, null).advance(265538983625734L);
    private final ImageWriter writerImpl;

    public ImageWriterFormat(ImageWriter writerImpl) {
        super(IMAGEIO_OUTPUT_NAME);
        long key = encryptionKey8 ^ 0x2231f2d95b66L;
        this.writerImpl = writerImpl;
    }

    /**
     * Subclasses return true when their format can store alpha; the result decides both whether
     * the parameter exists and whether doLayout reads it.
     */
    protected boolean supportsTransparency() {
        return false;
    }

    protected ParameterSet createParameters() {
        long key = encryptionKey8 ^ 0x578eb9744fa2L;
        ParameterSet params = new ParameterSet(IMAGEIO_OUTPUT_NAME);
        params.addGroup(VIEWPORT_KEY);
        addSizeAttributes(params);
        params.addGroup(IMAGE_KEY);
        params.addBool(ANTIALIASING_KEY, true);
        // The key exists only for transparency-capable formats; doLayout tests
        // supportsTransparency first, so getBool is never asked for the missing key.
        if (supportsTransparency()) {
            params.addBool(TRANSPARENT_BACKGROUND_KEY, false);
        }
        addSelectionAttributes(params);
        params.addGroup(TILING_KEY);
        addTilingAttributes(params);
        return params;
    }

    protected SelectionCapableExporter createSelectionWriter() {
        return new ImageIOSelectionExporter(this.writerImpl);
    }

    protected void doLayout() {
        long key = encryptionKey8 ^ 0x1260061a72ddL;
        int flag = GraphIoFormat.nestingDepth;
        // The cast holds because createSelectionWriter builds this type; keeping the reference
        // lets the finally block undo any tiling wrapper.
        ImageIOSelectionExporter writer = (ImageIOSelectionExporter) getWriter();
        Graph2 graph = getGraph();
        GraphView current = writer.createView(graph);
        GraphView originalView = getView();
        graph.setActiveHandle(current);
        try {
        initGraphics(current, originalView);
        current.setRenderer(originalView.getRenderer());
        ParameterSet params = getParameters();
        // Antialiasing is set on the writer, after AlgorithmFormat.initGraphics has switched it
        // off on the view.
        writer.setAntialiasing(params.getBool(ANTIALIASING_KEY));
        applySelectionSettings();
        applyTilingSettings();
        boolean isTransparent = supportsTransparency() && params.getBool(TRANSPARENT_BACKGROUND_KEY);
        writer.setTransparent(isTransparent);
        Background background = originalView.getBackgroundRenderer();
        if (isTransparent) {
            // A white painter with alpha 0 gives a fully transparent image background; it is built
            // for the temporary view, so the original view's background is untouched.
            BackgroundPainter painter = new BackgroundPainter(current);
            painter.setColor(new Color(255, 255, 255, 0));
            current.setBackground(painter);
            super.doLayout();
            // Any return from here still runs the finally block below, so the writer and active
            // view are restored on this path too.
            if (flag == 0) {
                if (TreeFlags.counter != 0) {
                    GraphIoFormat.nestingDepth++;
                    return;
                }
                return;
            }
        }
        // The original painter is lent to the temporary view for the write and handed back in the
        // finally, so the original view regains it even if writing throws.
        if (background instanceof BackgroundPainter) {
            BackgroundPainter painter = (BackgroundPainter) background;
            painter.attachTo(current);
            current.setBackground(painter);
            try {
                super.doLayout();
            } finally {
                painter.attachTo(originalView);
            }
            if (flag != 0) {
                super.doLayout();
            }
        } else {
            // A background that is not a BackgroundPainter is not carried over; the write uses the
            // temporary view as initialised.
            super.doLayout();
        }
        } finally {
        // Restores the writer that applyTilingSettings may have wrapped; removeHandle drops
        // whichever view is active, normally the temporary one set above.
        setWriter(writer);
        graph.removeHandle(graph.getActiveHandle());
        graph.setActiveHandle(originalView);
        }
        if (TreeFlags.counter != 0) {
            GraphIoFormat.nestingDepth++;
        }
    }
}
