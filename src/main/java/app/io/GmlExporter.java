package app.io;

import app.graph.label.ElementSink;
import app.graph.label.GmlParser;
import app.graph.label.GraphElementFactory;
import app.graph.label.WriterChainFactory;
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
 * with their styles and labels.
 */
public class GmlExporter extends DocumentExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        Writer out = new OutputStreamWriter(stream, "US-ASCII");
        new WriterChainFactory().createRootWriter().write(document, new ElementSink(out));
        out.flush();
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        new GmlParser(new GraphElementFactory().createGraphHandler(document)).parse(new InputStreamReader(stream, "US-ASCII"));
    }

    public String getFormatName() {
        return "GML";
    }

    public String getFileExtension() {
        return "gml";
    }
}
