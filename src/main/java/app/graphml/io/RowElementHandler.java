/*
 * Reads Row elements into a row container, reusing its existing rows in order and appending new
 * ones when the document lists more.
 */
package app.graphml.io;

import app.grid.LineFeature;
import app.grid.RowParent;
import graphml.deserialize.DeserializationContext;

import java.util.List;

import org.w3c.dom.Node;

class RowElementHandler implements NodeVisitor {
    final List rows;
    final int rowCount;
    int rowIndex;
    private final RowParent container;
    private final DeserializationContext context;
    private final TableParser parser;

    RowElementHandler(TableParser parser, RowParent container, DeserializationContext context) {
        this.parser = parser;
        this.container = container;
        this.context = context;
        this.rows = container.getRows();
        // Counted once, so rows appended later never shift the reuse boundary: with 2 existing
        // rows and 3 Row elements, the third calls appendRow.
        this.rowCount = rows.size();
        this.rowIndex = 0;
    }

    public boolean visit(Node node) {
        if ("Row".equals(node.getLocalName())) {
            if (rowIndex < rowCount) {
                parser.readRow((LineFeature)rows.get(rowIndex), node, context);
            } else {
                parser.readRow(container.appendRow(), node, context);
            }
            rowIndex++;
        }
        // Returns true for every node, whether or not it is a Row.
        return true;
    }
}
