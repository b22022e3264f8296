/*
 * Scans DOM nodes for a column or row node-label-model parameter element and records the match in
 * slot 1 of the owner's name and node arrays.
 */
package app.graphml.io;

import org.w3c.dom.Node;

class ColumnRowParameterCollector implements NodeVisitor {
    private final ParameterCollector owner;

    ColumnRowParameterCollector(ParameterCollector parameterCollector) {
        this.owner = parameterCollector;
    }

    public boolean visit(Node node) {
        String s = node.getLocalName();
        if (!"ColumnNodeLabelModelParameter".equals(s) && !"RowNodeLabelModelParameter".equals(s)) {
            // Any other element name leaves the owner's arrays untouched.
            return true;
        } else {
            ParameterCollector.getNames(owner)[1] = s;
            ParameterCollector.getNodes(owner)[1] = node;
            return false;
        }
    }
}
