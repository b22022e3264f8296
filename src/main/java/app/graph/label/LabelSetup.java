package app.graph.label;

import app.graph.layout.GraphController;
import app.table.Graph2;
import graph.io.DocumentExporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.xml.sax.InputSource;

/**
 * Reads and writes graphs in the XGML format: the lists of GML as nested XML sections under one
 * root section, written by {@link XmlWriter2} and read by {@link GraphMLParser}.
 */
public class LabelSetup extends DocumentExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        OutputStreamWriter out = new OutputStreamWriter(stream);
        XmlWriter2 writer = new XmlWriter2(out);
        // The root list is "xgml". Its writer factory depends on whether the graph has a
        // GraphController, the same test that readDocument uses to pick the handler factory.
        writer.beginList("xgml");
        (GraphController.of(document) != null ? new DefaultWriterFactory() : new WriterChainFactory()).createRootWriter().write(document, writer);
        writer.endList();
        // The writer uses the platform default charset. It is flushed, not closed, so the caller's
        // stream stays open.
        out.flush();
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        new GraphMLParser((GraphController.of(document) != null ? new DefaultHandlerFactory() : new GraphElementFactory()).createGraphHandler(document)).parse(new InputSource(stream));
    }

    public String getFormatName() {
        return "XGML";
    }

    public String getFileExtension() {
        return "xgml";
    }
}
