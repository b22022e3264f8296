/*
 * Exports the graph as GIF through a GifSelectionExporter. Its parameters hold viewport size, a
 * transparent-background flag, selection painting and tiling. doLayout builds a temporary view
 * from the writer, makes it the graph's active handle and copies size, renderer, selection and
 * tiling settings into it. Unless transparency is requested, it lends the original view's
 * background painter to that view, then runs the inherited write. A finally block restores the
 * writer, drops the temporary handle and reactivates the original view.
 */
package app.graphio;

import app.editor.ParameterSet;
import app.io.GifSelectionExporter;
import app.io.SelectionCapableExporter;
import app.table.Background;
import app.table.BackgroundPainter;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ConstantTable2;

public class GifExporter extends AlgorithmFormat {
    private static final String GIF_OUTPUT_NAME = "GIF_OUTPUT";
    private static final String GIF_NAME = "GIF";
    private static final String TRANSPARENT_BACKGROUND_KEY = "TRANSPARENT_BACKGROUND";
    private static final long encryptionKey7 = ConstantTable2.merge(-6477820908800403063L, -8420461947340421297L, null).advance(97079000200376L);

    public GifExporter() {
        super(GIF_OUTPUT_NAME);
        long key = encryptionKey7 ^ 0x1077b31a017aL;
    }

    protected ParameterSet createParameters() {
        long key = encryptionKey7 ^ 0x2aaf2164ba8cL;
        ParameterSet params = new ParameterSet(GIF_OUTPUT_NAME);
        params.addGroup(VIEWPORT_KEY);
        addSizeAttributes(params);
        params.addGroup(GIF_NAME);
        params.addBool(TRANSPARENT_BACKGROUND_KEY, false);
        addSelectionAttributes(params);
        params.addGroup(TILING_KEY);
        addTilingAttributes(params);
        return params;
    }

    protected SelectionCapableExporter createSelectionWriter() {
        return new GifSelectionExporter();
    }

    protected void doLayout() {
        long key = encryptionKey7 ^ 0x6f419e0a87f3L;
        // The cast holds because createSelectionWriter produces the writer; the reference is kept
        // so the unwrapped writer can be restored in the finally block.
        GifSelectionExporter writer = (GifSelectionExporter) getWriter();
        Graph2 graph = getGraph();
        GraphView current = writer.createView(graph);
        GraphView originalView = getView();
        // The temporary view is the active handle while writing; the finally block removes
        // whatever handle is active at that point.
        graph.setActiveHandle(current);
        try {
        initGraphics(current, originalView);
        current.setRenderer(originalView.getRenderer());
        ParameterSet params = getParameters();
        applySelectionSettings();
        applyTilingSettings();
        // With a transparent background requested, no painter is carried over from the original
        // view.
        if (!params.getBool(TRANSPARENT_BACKGROUND_KEY)) {
            Background background = originalView.getBackgroundRenderer();
            if (background instanceof BackgroundPainter) {
                BackgroundPainter painter = (BackgroundPainter) background;
                // The painter is moved to the export view only for the write and moved back in the
                // finally, so the original view gets it back even if writing throws.
                painter.attachTo(current);
                current.setBackground(painter);
                try {
                    super.doLayout();
                } finally {
                    painter.attachTo(originalView);
                }
                if (GraphIoFormat.nestingDepth != 0) {
                    super.doLayout();
                }
            } else {
                super.doLayout();
            }
        } else {
            super.doLayout();
        }
        } finally {
        // Undoes applyTilingSettings, which may have replaced the writer with a TilingExporter
        // wrapper.
        setWriter(writer);
        graph.removeHandle(graph.getActiveHandle());
        graph.setActiveHandle(originalView);
        }
    }
}
