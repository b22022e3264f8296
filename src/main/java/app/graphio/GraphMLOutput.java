/*
 * Writes the graph as GraphML through a GraphMLExporter in plain mode, where the inherited
 * doLayout resolves the target URL to a local file and writes to it; the class also declares four
 * public option key names.
 */
package app.graphio;

import graph.io.DocumentExporter;
import app.io.GraphMLExporter;
import app.table.ConstantTable2;

public class GraphMLOutput extends GraphIoFormat {
    public static final String WRITE_DTD_KEY = "WRITE_DTD";
    public static final String WRITE_XML_SCHEMA_KEY = "WRITE_XML_SCHEMA";
    public static final String IGNORE_GRAPHICS_KEY = "IGNORE_GRAPHICS";
    public static final String WRITE_EMBEDDED_RESOURCES_KEY = "WRITE_EMBEDDED_RESOURCES";
    private static final long encryptionKey5 = ConstantTable2.merge(-1909347799981446233L, -6253429571459006699L, null).advance(141722797545412L);

    public GraphMLOutput() {
        super("GraphMLOutput");
        long key = encryptionKey5 ^ 0x21a6d0d7a759L;
        // Accumulation keeps its default here; it only affects the read path, which plain mode
        // never takes.
        setMode(MODE_PLAIN);
    }

    protected DocumentExporter createWriter() {
        return new GraphMLExporter();
    }
}
