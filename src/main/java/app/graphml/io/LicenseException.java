package app.graphml.io;

import org.w3c.dom.Node;

/**
 * Despite its name, a child visitor: it notes in the flag whether a LabelModel element holds a
 * column or row label model, and stops there.
 */
class LicenseException implements NodeVisitor {
  /**
   * Shared with the caller, which reads slot 0 after the visit; this visitor only ever sets it to
   * true.
   */
  private final boolean[] found;

  LicenseException(boolean[] found) {
    this.found = found;
  }

  public boolean visit(Node node) {
    String name = node.getLocalName();
    if ("ColumnNodeLabelModel".equals(name) || "RowNodeLabelModel".equals(name)) {
      found[0] = true;
      // Returning false ends the visit at the first match, so later children are not looked at.
      return false;
    }
    return true;
  }
}
