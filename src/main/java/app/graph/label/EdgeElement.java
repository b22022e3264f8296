/*
 * Builds one graph edge from a parsed edge element. Child handlers for graphics, label graphics
 * and anchors collect the edge's visual object, one attribute map per label and the anchor offsets
 * as each child completes. endElement then looks up the source and target nodes in the shared
 * nodes map and creates the edge. It gives the edge ports and labels and records it in edgeMap
 * under its id. reset must run between edge elements, because the visual object, the anchor
 * offsets and the collected label maps otherwise carry over to the next edge.
 */
package app.graph.label;

import app.table.EdgeModel;
import app.table.Graph2;
import app.table.Label2;
import app.table.Port;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EdgeElement extends AttributeParser {
    protected Graph2 graph;
    protected Map nodes;
    protected Map edgeMap;
    protected EdgeHandler graphicsHandler;
    private AttributeParser edgeAnchorHandler;
    protected Label2 realizer;
    /**
     * Anchor offsets are in half-node-size units, and 0 on both axes means no port is set for that
     * end.
     */
    private double sourceX;
    private double sourceY;
    private double targetX;
    private double targetY;
    protected LabelParser labelHandler;
    private TreeEntry edge;
    /**
     * Each completed LabelGraphics child appends one attribute map here, in document order, and
     * applyLabels reads them in that order.
     */
    private List labelMaps = new ArrayList();

    public EdgeElement(Graph2 graph, Map nodes, Map edgeMap) {

        this.graph = graph;
        this.nodes = nodes;
        this.edgeMap = edgeMap;
        this.edgeAnchorHandler = new AttributeParser();
        this.graphicsHandler = new EdgeHandler();
        this.labelHandler = new LabelParser();
        this.addChild("graphics", this.graphicsHandler);
        this.addChild("LabelGraphics", this.labelHandler);
        this.addChild("edgeAnchor", this.edgeAnchorHandler);
    }

    public void reset() {

        super.reset();
        this.realizer = null;
        this.edge = null;
        // Zero is the "no anchor" value that endElement tests before setting a port.
        this.sourceX = this.sourceY = this.targetX = this.targetY = 0.0D;
        this.labelMaps.clear();
    }

    /**
     * Children are told apart by identity, so each branch reacts only to the handler instance
     * registered in the constructor.
     */
    public void onChildCompleted(AttributeParser childHandler) {

        if (childHandler == this.graphicsHandler) {
            this.realizer = this.graphicsHandler.getRealizer();
        }

        if (childHandler == this.edgeAnchorHandler) {
            this.sourceX = this.edgeAnchorHandler.getDouble("xSource");
            this.sourceY = this.edgeAnchorHandler.getDouble("ySource");
            this.targetX = this.edgeAnchorHandler.getDouble("xTarget");
            this.targetY = this.edgeAnchorHandler.getDouble("yTarget");
        }

        if (childHandler == this.labelHandler) {
            this.labelMaps.add(this.labelHandler.getResult());
            // The same LabelParser instance serves every LabelGraphics block, so its attributes
            // are cleared once the map is taken; otherwise the next block would inherit them.
            this.labelHandler.resetAttributes();
        }
    }

    /**
     * Walks the collected maps by index, adds a label when the count is below index + 1, and
     * applies the map to the label at labelCount() - 1. Trace with 0 labels and maps [A, {}, B]: A
     * adds a label (count 1) and fills label 0, the empty map is skipped, and B adds one (count 2)
     * and fills label 1.
     */
    protected void applyLabels() {

        // There is nothing to attach labels to without a visual object, and endElement always
        // assigns one before calling this.
        if (this.realizer == null) {
            return;
        }

        String text = this.getString("label");
        if (text.length() > 0) {
            this.realizer.setLabelText(text);
        }

        if (this.labelHandler != null) {
            int index = 0;

            while (index < this.labelMaps.size()) {
                Map labelMap = (Map) this.labelMaps.get(index);
                if (!labelMap.isEmpty()) {
                    if (this.realizer.labelCount() < index + 1) {
                        this.realizer.addLabel(this.realizer.createLabel());
                    }

                    EdgeModel label = this.realizer.getLabel(this.realizer.labelCount() - 1);
                    this.labelHandler.setAttributes(labelMap);
                    this.labelHandler.applyLabelProperties(label);
                    // A map of type "index_label" replaces the label text with the element's
                    // numeric id attribute.
                    if ("index_label".equals(labelMap.get("type"))) {
                        label.setText(Integer.toString(this.getInt("id")));
                    }

                    ++index;
                } else {
                    ++index;
                }
            }
        }

    }

    public void endElement() {

        // The source and target attributes are keys into the nodes map. If either is unknown, no
        // edge is created, edgeMap is untouched and getResult stays null.
        GraphNode source = (GraphNode) this.nodes.get(this.attributes.get("source"));
        GraphNode target = (GraphNode) this.nodes.get(this.attributes.get("target"));
        if (source != null && target != null) {
            TreeEntry newEdge = this.graph.createEdge(source, target);
            this.edge = newEdge;
            Object id = this.attributes.get("id");
            if (this.realizer == null) {
                // Without a graphics child, the graph's edge prototype is copied so this edge gets
                // its own object.
                this.realizer = this.graph.getEdgePrototype().createCopy();
            }

            this.graph.setEdgeRealizer(newEdge, this.realizer);
            // Anchor offsets are given relative to half the node's size.
            ShapeNode nodeRealizer;
            if (this.sourceX != 0.0D || this.sourceY != 0.0D) {
                nodeRealizer = this.graph.getNodeRealizer(newEdge.getStartNode());
                // Example: xSource 1 on a node 40 wide gives a port x offset of 20, and -0.5 gives
                // -10.
                this.realizer.setSourcePort(new Port(this.sourceX * nodeRealizer.getWidth() / 2.0D, this.sourceY * nodeRealizer.getHeight() / 2.0D));
            }

            if (this.targetX != 0.0D || this.targetY != 0.0D) {
                nodeRealizer = this.graph.getNodeRealizer(newEdge.getEndNode());
                this.realizer.setTargetPort(new Port(this.targetX * nodeRealizer.getWidth() / 2.0D, this.targetY * nodeRealizer.getHeight() / 2.0D));
            }

            this.applyLabels();
            // Edges without an id are still added to the graph but cannot be found through
            // edgeMap.
            if (id != null) {
                this.edgeMap.put(id, newEdge);
            }

        }
    }

    public Object getResult() {

        return this.edge;
    }
}
