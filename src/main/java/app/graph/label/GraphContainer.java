/*
 * Parses the graph element itself and, once all nodes are read, sizes the nodes left at a marker
 * size. When the defaultnodesize attribute is written, the marker is placed as the default size of
 * the node graphics builder. Nodes built through that builder then carry it. endElement walks
 * every node and replaces marker dimensions, either by fitting the node to its label plus insets
 * (labelsize mode) or by setting them to 300. nodeData and edgeData are maps exposed through
 * getters for id lookups.
 */
package app.graph.label;

import app.table.Graph2;
import app.table.Label;
import app.table.ShapeNode;
import app.treemap.Cursor2;

import java.util.HashMap;
import java.util.Map;

public class GraphContainer extends AttributeParser {
    protected Graph2 graph;
    protected Map nodeData;
    protected Map edgeData;

    public GraphContainer(Graph2 graph) {

        this.graph = graph;
        this.nodeData = new HashMap();
        this.edgeData = new HashMap();
    }

    public Object getResult() {

        return this.graph;
    }

    public Map getEdgeData() {

        return this.edgeData;
    }

    public Map getNodeData() {

        return this.nodeData;
    }

    public void putAttribute(String key, Object value) {

        super.putAttribute(key, value);
        // This acts only when a "node" child is registered and its "graphics" child is a
        // ShapeNodeBuilder; otherwise the attribute is just stored.
        if ("defaultnodesize".equalsIgnoreCase(key) && this.children.get("node") instanceof AttributeParser) {
            Object graphics = ((AttributeParser) this.children.get("node")).children.get("graphics");
            if (graphics instanceof ShapeNodeBuilder) {
                // Marker size; such nodes are sized once the whole graph is read.
                ((ShapeNodeBuilder) graphics).defaultSize = new Double(3.141592653589793D);
            }
        }

    }

    public void endElement() {

        String sizeMode = this.getString("defaultnodesize");
        int mode = 0;
        // Only "labelsize", in any case, selects mode 1, and any other or missing value keeps mode
        // 0.
        if (sizeMode != null && sizeMode.length() > 0 && "labelsize".equalsIgnoreCase(sizeMode)) {
            mode = 1;
        }

        // Insets and minimum sizes each default to 5.
        double insetX = this.getDouble("defaultnodeinsetshorizontal", 5.0D);
        double insetY = this.getDouble("defaultnodeinsetsvertical", 5.0D);
        double minWidth = this.getDouble("defaultnodeminwidth", 5.0D);
        double minHeight = this.getDouble("defaultnodeminheight", 5.0D);
        Cursor2 cursor = this.graph.nodes();

        while (cursor.hasNode()) {
            ShapeNode node = this.graph.getNodeRealizer(cursor.getOwner());
            if (node != null) {
                boolean widthUnset = this.hasDefaultWidth(node);
                boolean heightUnset = this.hasDefaultHeight(node);
                // The helper pairs work out so that, in both modes, only a dimension still equal
                // to the marker is changed. In mode 0 such a dimension becomes 300.
                switch (mode) {
                    case 1:
                        this.applyInsets(node, !heightUnset, !widthUnset, insetX, insetY, minWidth, minHeight);
                        break;
                    default:
                        if (widthUnset) {
                            this.setDefaultWidth(node);
                        }

                        if (heightUnset) {
                            this.setDefaultHeight(node);
                        }
                }
            }

            // The cursor advances for every node, including those whose visual object is null.
            cursor.advance();
        }

        super.endElement();
    }

    /**
     * Example with a 40 x 12 label and insets of 5: the node becomes 50 x 22. The minimum only
     * raises smaller results, and a node without labels keeps its marker size.
     */
    void applyInsets(ShapeNode node, boolean skipWidth, boolean skipHeight, double insetX, double insetY, double minWidth, double minHeight) {

        if (node.labelCount() < 1) {
            return;
        }

        Label label = node.getLabel();
        if (!skipWidth) {
            double width = label.getWidth() + 2.0D * insetX;
            if (width < minWidth) {
                width = minWidth;
            }

            node.setWidth(width);
        }

        if (!skipHeight) {
            double height = label.getHeight() + 2.0D * insetY;
            if (height < minHeight) {
                height = minHeight;
            }

            node.setHeight(height);
        }

    }

    boolean hasDefaultWidth(ShapeNode node) {

        return node.getHeight() == 3.141592653589793D;
    }

    boolean hasDefaultHeight(ShapeNode node) {

        return node.getWidth() == 3.141592653589793D;
    }

    void setDefaultHeight(ShapeNode node) {

        node.setWidth(300.0D);
    }

    void setDefaultWidth(ShapeNode node) {

        node.setHeight(300.0D);
    }
}
