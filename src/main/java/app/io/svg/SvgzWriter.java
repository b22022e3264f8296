package app.io.svg;

import app.table.Graph2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the graph's view as a gzip-compressed SVG document.
 */
public class SvgzWriter extends SvgWriter {

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        GZIPOutputStream zip = new GZIPOutputStream(stream);
        super.writeDocument(document, zip);
        // Writes the gzip trailer without closing the caller's stream; it must follow the SVG
        // write.
        zip.finish();
    }

    public String getFormatName() {
        return "SVGZ";
    }

    public String getFileExtension() {
        return "svgz";
    }
}
