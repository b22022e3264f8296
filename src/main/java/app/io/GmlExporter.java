package app.io;

import app.graph.label.DefaultHandlerFactory;
import app.graph.label.DefaultWriterFactory;
import app.graph.label.ElementSink;
import app.graph.label.GmlParser;
import app.graph.label.GraphElementFactory;
import app.graph.label.WriterChainFactory;
import app.graph.layout.GraphController;
import app.table.Graph2;
import graph.io.DocumentExporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Reads and writes graphs in the GML format: nested key/value lists holding the nodes and edges
 * with their styles and labels. A graph with a hierarchy manager is read and written with its
 * groups, folders and inter-edges.
 */
public class GmlExporter extends DocumentExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        // In US-ASCII the encoder replaces characters outside ASCII.
        Writer out = new OutputStreamWriter(stream, "US-ASCII");
        (GraphController.of(document) != null ? new DefaultWriterFactory() : new WriterChainFactory()).createRootWriter().write(document, new ElementSink(out));
        // Flushed but not closed; the stream stays the caller's.
        out.flush();
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        // Read as US-ASCII as well, matching the write side.
        new GmlParser((GraphController.of(document) != null ? new DefaultHandlerFactory() : new GraphElementFactory()).createGraphHandler(document)).parse(new InputStreamReader(stream, "US-ASCII"));
    }

    public String getFormatName() {
        return "GML";
    }

    public String getFileExtension() {
        return "gml";
    }
}
