/*
 * Base for image-style exporters whose writer can paint the selection. Its constructors set plain
 * mode without accumulation, so the inherited doLayout writes rather than reads. Subclasses supply
 * the concrete writer through createSelectionWriter, which createWriter returns, add the selection
 * flag and tiling options to their parameters, and call applySelectionSettings before
 * applyTilingSettings once the writer exists.
 */
package app.graphio;

import app.editor.ParameterSet;
import graph.io.DocumentExporter;
import app.io.SelectionCapableExporter;
import app.io.TilingExporter;
import app.table.GraphView;
import app.table.ConstantTable2;

public abstract class AlgorithmFormat extends GraphIoFormat {
    protected static final String SELECTION_PAINTING_KEY = "SELECTION_PAINTING";
    private static final long encryptionKey6 = ConstantTable2.merge(2924341064237799948L, 361704115166397489L, null).advance(36899874107671L);

    protected AlgorithmFormat(String id, String title, String file) {
        super(id, title, file);
        setMode(MODE_PLAIN);
        setAccumulate(false);
    }

    protected AlgorithmFormat(String id) {
        super(id);
        setMode(MODE_PLAIN);
        setAccumulate(false);
    }

    protected void addSelectionAttributes(ParameterSet params) {
        long key = encryptionKey6 ^ 0x3c506a41dd89L;
        params.addBool(SELECTION_PAINTING_KEY, false);
    }

    protected void initGraphics(GraphView target, GraphView source) {
        // Antialiasing is switched off on the view before the shared size setup; ImageWriterFormat
        // controls antialiasing on its writer instead.
        target.setAntialiased(false);
        super.initGraphics(target, source);
    }

    /**
     * Requires getWriter to return a SelectionCapableExporter, which holds while the writer comes
     * from createWriter, so subclasses call this before applyTilingSettings can replace the
     * writer.
     */
    protected void applySelectionSettings() {
        long key = encryptionKey6 ^ 0x6bd02ad00787L;
        ParameterSet params = getParameters();
        ((SelectionCapableExporter) getWriter()).setSelectionPainting(params.getBool(SELECTION_PAINTING_KEY));
    }

    protected void applyTilingSettings() {
        long key = encryptionKey6 ^ 0x3a304d12d3bdL;
        ParameterSet params = getParameters();
        // With tiling on, the current writer is wrapped and the wrapper becomes the writer, so
        // later getWriter calls return the TilingExporter; subclasses put the unwrapped writer
        // back after writing.
        if (params.getBool(TILING_ACTIVE_KEY)) {
            TilingExporter writer = new TilingExporter(getWriter());
            writer.setColumnCount(params.getInt(TILE_COLUMN_COUNT_KEY));
            writer.setRowCount(params.getInt(TILE_ROW_COUNT_KEY));
            writer.setHtmlTable(params.getBool(GENERATE_HTML_TABLE_KEY));
            setWriter(writer);
        }
    }

    protected DocumentExporter createWriter() {
        return createSelectionWriter();
    }

    protected abstract SelectionCapableExporter createSelectionWriter();
}
