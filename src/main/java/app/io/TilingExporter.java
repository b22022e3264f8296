package app.io;

import app.table.Graph2;
import app.table.GraphView;
import graph.io.DocumentExporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Cuts the picture of the graph's active view into a grid of tiles and writes each tile through
 * the exporter it wraps, into a file named after the target with "_row_column" before its
 * extension. With the HTML table on, it also writes an HTML file that puts the tiles together.
 */
public class TilingExporter extends DocumentExporter {

    private final DocumentExporter writer;

    private int columnCount = 2;

    private int rowCount = 2;

    private boolean htmlTable;

    public TilingExporter(DocumentExporter writer) {
        this.writer = writer;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setHtmlTable(boolean htmlTable) {
        this.htmlTable = htmlTable;
    }

    /**
     * Writes the tiles; a column or row count below 1 counts as 1.
     */
    public void writeToFile(Graph2 document, String filename) throws IOException {
        // The wrapped exporter must be a SelectionCapableExporter, or this cast throws.
        GraphView view = ((SelectionCapableExporter) writer).getView(document);
        int columns = Math.max(columnCount, 1);
        int rows = Math.max(rowCount, 1);
        int width = view.getWidth();
        int height = view.getHeight();
        double x = view.getViewPoint().getX();
        double y = view.getViewPoint().getY();
        int dot = filename.lastIndexOf('.');
        // The extension counts only when the last dot follows the last separator: "a/b.png" gives
        // "a/b" and ".png", "a.d/b" gives no extension.
        String base = dot > filename.lastIndexOf(File.separatorChar) ? filename.substring(0, dot) : filename;
        String extension = dot > filename.lastIndexOf(File.separatorChar) ? filename.substring(dot) : "";
        // The HTML file lies next to the tiles, at the base name plus ".html".
        PrintWriter html = htmlTable ? new PrintWriter(new FileWriter(base + ".html")) : null;
        if (html != null) {
            html.println("<html><body><table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
        }
        try {
            for (int row = 0; row < rows; row++) {
                if (html != null) {
                    html.println("<tr>");
                }
                for (int column = 0; column < columns; column++) {
                    // Edges at width * k / columns cover the width with no gap or overlap: a width
                    // of 101 in 2 columns gives tiles 50 and 51 wide.
                    int left = width * column / columns;
                    int top = height * row / rows;
                    view.setSize(width * (column + 1) / columns - left, height * (row + 1) / rows - top);
                    // Pixel offsets become view coordinates through the zoom: at zoom 2, a left of
                    // 50 moves the view point by 25.
                    view.setViewPoint((int) Math.round(x + left / view.getZoom()), (int) Math.round(y + top / view.getZoom()));
                    // For example "out_1_0.png" for row 1, column 0 of "out.png".
                    String tile = base + "_" + row + "_" + column + extension;
                    writer.writeToFile(document, tile);
                    if (html != null) {
                        // Only the file name, since the HTML lies in the tiles' directory.
                        html.println("<td><img src=\"" + new File(tile).getName() + "\"></td>");
                    }
                }
                if (html != null) {
                    html.println("</tr>");
                }
            }
            if (html != null) {
                html.println("</table></body></html>");
            }
        } finally {
            // Size and view point come back even if a tile fails; the view point is truncated to
            // int.
            view.setSize(width, height);
            view.setViewPoint((int) x, (int) y);
            if (html != null) {
                html.close();
            }
        }
    }

    /**
     * A single stream write goes to the wrapped exporter untiled.
     */
    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        writer.writeDocument(document, stream);
    }

    public void readDocument(Graph2 document, InputStream stream) throws IOException {
        writer.readDocument(document, stream);
    }

    public String getFormatName() {
        return writer.getFormatName();
    }

    public String getFileExtension() {
        return writer.getFileExtension();
    }
}
