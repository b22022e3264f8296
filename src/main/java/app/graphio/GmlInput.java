/*
 * Reads GML into the graph: tiled mode makes the inherited doLayout call readFromUrl on a
 * GmlExporter, and accumulation stays on, so read content is added to the graph's existing
 * content.
 */
package app.graphio;

import graph.io.DocumentExporter;
import app.io.GmlExporter;
import app.table.ConstantTable2;

public class GmlInput extends GraphIoFormat {
    private static final long encryptionKey2 = ConstantTable2.merge(-6583191216253853567L, -6897111452508375419L, null).advance(155854518110942L);

    public GmlInput() {
        super("GMLInput");
        long key = encryptionKey2 ^ 0x9e53584d52bL;
        setMode(MODE_TILED);
    }

    protected DocumentExporter createWriter() {
        return new GmlExporter();
    }
}
