package app.io;

import app.table.Graph2;
import graph.io.DocumentExporter;
import graphml.io.read.GraphMLHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Reads and writes graphs as GraphML through {@link GraphMLHandler}: nodes with their boxes, edges
 * with their end points and bends, and groups. A document that is already parsed, such as the
 * result of an XSL transformation, is read as well.
 */
public class GraphMLExporter extends DocumentExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        new GraphMLHandler().write(document, stream);
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        new GraphMLHandler().read(document, stream);
    }

    /**
     * Reads the GraphML document into the graph.
     */
    public void readDocument(Graph2 document, Document dom) throws IOException {
        // The DOM is serialized to bytes and parsed again, so both reads go through the same
        // stream reader.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // newTransformer() without a stylesheet copies the tree unchanged.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(dom), new StreamResult(bytes));
        } catch (TransformerException ex) {
            // The transformer failure is kept as the cause.
            throw new IOException(ex.getMessage(), ex);
        }
        readDocument(document, new ByteArrayInputStream(bytes.toByteArray()));
    }

    public String getFormatName() {
        return "GraphML";
    }

    public String getFileExtension() {
        return "graphml";
    }
}
