package graph.io;

import app.io.GraphMLExporter;
import app.table.Graph2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Delegating {@link DocumentExporter} that transforms xml input with an XSL
 * source and hands the resulting document to a reader delegate.
 * <p>
 * Note that this is a read-only format, no writer method and no
 * write-related properties are supported.
 * </p>
 */
public class XmlXslFormat extends DocumentExporter {

    /**
     * Results of the transformation are handed to this delegate; the format itself never parses
     * graph data.
     */
    private GraphMLExporter reader;
    private Source xslSource;

    /**
     * Creates a new instance of <code>XmlXslFormat</code> with the {@link GraphMLExporter}
     * as default reader format, and no XSL Source set.
     */
    public XmlXslFormat() {
        this(new GraphMLExporter());
    }

    /**
     * Creates a new instance of <code>XmlXslFormat</code> with the given {@link GraphMLExporter}
     * as reader format, and no XSL Source set.
     */
    public XmlXslFormat(GraphMLExporter reader) {
        setReader(reader);
    }

    /**
     * Returns the display name of this format.
     */
    public String getFormatName() {
        return "XML + XSL";
    }

    /**
     * Returns the default extension for this format.
     */
    public String getFileExtension() {
        // There is no fixed extension because the input can be any XML that the XSL source
        // accepts.
        return "";
    }

    public boolean isTextBased() {
        return false;
    }

    /**
     * Sets an XSL source to be used to transform the input.
     */
    public void setXslSource(Source xslSource) {
        this.xslSource = xslSource;
    }

    /**
     * Returns the XSL source set.
     */
    public Source getXslSource() {
        return xslSource;
    }

    /**
     * Defines the reader format delegate that reads the result
     * of the XSL transformation.
     */
    public void setReader(GraphMLExporter reader) {
        this.reader = reader;
    }

    /**
     * Returns the reader format delegate.
     * @see #setReader
     */
    public DocumentExporter getReader() {
        return reader;
    }

    public void writeDocument(Graph2 g, OutputStream outputStream) throws IOException {
        // Unchecked, so callers that only handle IOException will not catch it.
        throw new UnsupportedOperationException("Write not supported");
    }

    public void readDocument(Graph2 g, InputStream inputStream) throws IOException {
        // Both checks throw IllegalStateException rather than IOException, and they run before the
        // input stream is touched.
        if (reader == null) {
            throw new IllegalStateException("No reader delegate set.");
        }
        if (xslSource == null) {
            throw new IllegalStateException("No XSL source set.");
        }

        Transformer transformer;
        try {
            // A new transformer is built from xslSource on every read.
            transformer = TransformerFactory.newInstance().
                    newTransformer(xslSource);
            Source source = new StreamSource(inputStream);
            // With no node given, the transformer creates a new Document, which makes the cast
            // below hold.
            DOMResult result = new DOMResult();
            transformer.transform(source, result);
            reader.readDocument(g, (Document) result.getNode());
        }
        catch (TransformerConfigurationException e) {
            // Only the message is carried into the IOException; the original exception is not
            // attached.
            throw new IOException("TransformerConfigurationException:" + e.getMessage());
        }
        catch (TransformerException e) {
            throw new IOException("TransformerException:" + e.getMessage());
        }

    }
}
