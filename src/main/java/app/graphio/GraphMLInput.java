/*
 * Reads GraphML into the graph through a GraphMLExporter: tiled mode makes the inherited doLayout
 * read from the target URL, and since accumulation is left on, the read content is added to what
 * the graph already holds.
 */
package app.graphio;

import graph.io.DocumentExporter;
import app.io.GraphMLExporter;
import app.table.ConstantTable2;

public class GraphMLInput extends GraphIoFormat {
    public static final String VALIDATION_KEY = "VALIDATION";
    private static final long encryptionKey4 = ConstantTable2.merge(1368454231596498153L, -1708618728789519064L, null).advance(271518329472822L);

    public GraphMLInput() {
        super("GraphMLInput");
        long key = encryptionKey4 ^ 0x3225fe27f7a5L;
        setMode(MODE_TILED);
    }

    protected DocumentExporter createWriter() {
        return new GraphMLExporter();
    }
}
