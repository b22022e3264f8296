/*
 * Writes the graph as GML: plain mode makes the inherited doLayout resolve the target URL to a
 * file path and call writeToFile on a GmlExporter.
 */
package app.graphio;

import graph.io.DocumentExporter;
import app.io.GmlExporter;
import app.table.ConstantTable2;

public class GmlOutput extends GraphIoFormat {
    private static final long encryptionKey3 = ConstantTable2.merge(-3414063656137647384L, 3404061036059806657L, null).advance(181117879004822L);

    public GmlOutput() {
        super("GMLOutput");
        long key = encryptionKey3 ^ 0x79dca02d162cL;
        setMode(MODE_PLAIN);
        // Accumulation only matters on the read path, which plain mode does not take.
        setAccumulate(false);
    }

    protected DocumentExporter createWriter() {
        return new GmlExporter();
    }
}
