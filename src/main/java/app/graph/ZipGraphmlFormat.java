package app.graph;

import app.io.GraphMLExporter;
import app.table.Graph2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Reads and writes GraphML in a zip archive: the graph is the archive's first entry.
 */
public class ZipGraphmlFormat extends GraphMLExporter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(stream);
        // The entry name is only written. readDocument does not check it.
        zip.putNextEntry(new ZipEntry("graph.graphml"));
        super.writeDocument(document, zip);
        zip.closeEntry();
        // finish, not close: the archive is completed but the caller's stream stays open.
        zip.finish();
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        ZipInputStream zip = new ZipInputStream(stream);
        // Whatever its name, the first entry is read. Later entries are ignored.
        if (zip.getNextEntry() == null) {
            throw new IOException("The archive holds no graph");
        }
        super.readDocument(document, zip);
    }

    public String getFormatName() {
        return "Zipped GraphML";
    }

    public String getFileExtension() {
        return "zip";
    }
}
