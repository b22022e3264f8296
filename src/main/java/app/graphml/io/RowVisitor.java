package app.graphml.io;

import app.grid.LineFeature;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

/**
 * Reads the children of a Row element: its insets, and its nested rows through the parser.
 */
class RowVisitor implements NodeVisitor {
  private final TableParser parser;
  private final LineFeature row;
  private final DeserializationContext context;

  RowVisitor(TableParser parser, LineFeature row, DeserializationContext context) {
    this.parser = parser;
    this.row = row;
    this.context = context;
  }

  public boolean visit(Node visited) {
    String property = visited.getLocalName();
    if ("Insets".equals(property)) {
      row.setInsets(TableParser.parseInsets(visited));
    }
    // Nested Rows are read through the parser, with this row passed in.
    if ("Rows".equals(property)) {
      TableParser.readBoxChildren(parser, row, visited, context);
    }
    // Always true: children other than Insets and Rows are skipped without ending the visit.
    return true;
  }
}
