package app.graphml.io;

import org.w3c.dom.Node;

/**
 * Collects the model and the parameter of a table node label: the name and element of the column
 * or row label model in slot 0, those of its parameter in slot 1.
 */
class ParameterCollector implements NodeVisitor {
  private final String[] names;
  private final Node[] nodes;

  /**
   * The owner is not kept; results land in the arrays that the caller passed in.
   */
  ParameterCollector(LabelModelParameterSerializer owner, String[] names, Node[] nodes) {
    this.names = names;
    this.nodes = nodes;
  }

  public boolean visit(Node node) {
    if ("LabelModel".equals(node.getLocalName())) {
      for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
        String name = child.getLocalName();
        // With several model children, the last one wins.
        if ("ColumnNodeLabelModel".equals(name) || "RowNodeLabelModel".equals(name)) {
          names[0] = name;
          nodes[0] = child;
        }
      }
    } else if ("ModelParameter".equals(node.getLocalName())) {
      // Slot 1 is left to the nested collector, which is handed this collector.
      TableParser.visitChildElements(node, new ColumnRowParameterCollector(this));
    }
    // Always true, so the visit goes on over every child of the label.
    return true;
  }

  static String[] getNames(ParameterCollector collector) {
    return collector.names;
  }

  static Node[] getNodes(ParameterCollector collector) {
    return collector.nodes;
  }
}
