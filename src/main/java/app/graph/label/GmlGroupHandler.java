/*
 * Turns a node element of a graph file into a group node when the element nests a graph, names a
 * graph file through graphUrl, or has a true isGroup attribute; otherwise the inherited node
 * handling runs. startElement creates the node and its subgraph for a nested graph and registers
 * the subgraph's body handler in the parser's pendingEdges. endElement then copies the parsed
 * realizer and insets onto the node and records it in nodeMap by id. Nodes with a gid are
 * collected into KeyMaps in pendingValues.
 */
package app.graph.label;

import app.graph.layout.GraphController;
import app.table.layout.LabelAwareLayout;
import app.graph.layout.ValueHolder;
import app.table.Graph2;
import app.table.NodeGroup;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.geom.Margins;
import app.io.GmlExporter;

import java.io.IOException;
import java.util.Map;

public class GmlGroupHandler extends NodeElement {
    protected WriterFactory nodeFactory;
    protected GraphNode groupNode;
    /**
     * Parser state shared across handlers; this class writes to its pendingEdges and pendingValues
     * maps.
     */
    protected GraphParser context;

    public GmlGroupHandler(Graph2 graph, Map map, GraphParser parser, WriterFactory factory) {
        super(graph, map);
        this.nodeFactory = factory;
        this.context = parser;
    }

    public void reset() {
        super.reset();
        // Cleared so a reused handler does not carry the previous element's group into the next
        // one, since endElement and getResult both test it.
        this.groupNode = null;
    }

    public void startElement(String s) {
        // Only a graph element directly inside this node counts as nested. Without a
        // GraphController no group is made, and the element goes to the inherited handling.
        if (depth == 0 && "graph".equals(s)) {
            GraphController controller = GraphController.of(view);
            if (controller != null) {
                groupNode = view.createNode();
                Graph2 graph2 = (Graph2) controller.createSubgraph(groupNode);
                AttributeParser attributeParser = (AttributeParser) nodeFactory.createGraphBodyHandler(graph2, context);
                context.pendingEdges.put(attributes.get("id"), attributeParser);
                addChild(s, attributeParser);
            }
        }
        super.startElement(s);
    }

    public void endElement() {
        String graphURL = (String) attributes.get("graphUrl");
        // An external file is read only if no nested graph already made the group. If reading
        // fails, the node is removed and groupNode reset to null, so the element falls through to
        // the isGroup checks below.
        if (groupNode == null && graphURL != null) {
            GraphController controller = GraphController.of(view);
            if (controller != null) {
                groupNode = view.createNode();
                controller.createSubgraph(groupNode);

                Graph2 graph2 = (Graph2) controller.subgraphOf(groupNode);
                GmlExporter graphReader = new GmlExporter();

                try {
                    graphReader.readFromFile(graph2, graphURL);
                } catch (IOException ioe) {
                    System.err.println("Could not load inner graph " + ioe);
                    view.removeNode(groupNode);
                    groupNode = null;
                }
            }
        }

        if (groupNode != null) {
            GraphController controller = GraphController.of(view);

            // A parsed realizer is merged onto the node's own realizer and then given the insets
            // and label setting. Without one, the node's current realizer is adopted and only
            // labels are applied.
            if (raliazer != null) {
                applyLabels();
                mergeRealizer(groupNode, raliazer);
                applyLayoutSettings(view.getNodeRealizer(groupNode));
            } else {
                raliazer = view.getNodeRealizer(groupNode);
                applyLabels();
            }

            nodeMap.put(attributes.get("id"), groupNode);
        } else if (!attributes.containsKey("isGroup") || (!"1".equals(attributes.get("isGroup")) && !getBoolean("isGroup"))) {
            super.endElement();
        } else {
            GraphController controller = GraphController.of(view);
            if (controller == null) {
                super.endElement();
            } else {
                GraphNode teemapNode = view.createNode();
                // An isGroup node gets no subgraph. It is only marked as a group through the
                // controller.
                controller.setGroup(groupNode = teemapNode, true);
                if (raliazer != null) {
                    applyLabels();
                    mergeRealizer(groupNode, raliazer);
                    applyLayoutSettings(view.getNodeRealizer(groupNode));
                } else {
                    raliazer = view.getNodeRealizer(groupNode);
                    applyLabels();
                }

                nodeMap.put(attributes.get("id"), groupNode);
            }
        }

        // All elements sharing a gid value go into one KeyMap, created on the first one seen. Each
        // adds the group node if one was made, else the inherited result.
        Object object = attributes.get("gid");
        if (object != null) {
            KeyMap map = (KeyMap) this.context.pendingValues.get(object);
            if (map == null) {
                map = new KeyMap();
                this.context.pendingValues.put(object, map);
            }
            map.add(getResult());
        }
    }

    void applyLayoutSettings(ShapeNode realizer) {
        // For a group realizer, the settings go to its active child.
        if (realizer instanceof NodeGroup) {
            realizer = ((NodeGroup) realizer).getRealizer();
        }

        // Insets from shapeBuilder are passed to Margins in top, bottom, left, right order.
        if (realizer instanceof ValueHolder) {
            ((ValueHolder) realizer).setDefaultValue(new Margins(shapeBuilder.getDouble("topBorderInset"), shapeBuilder.getDouble("bottomBorderInset"), shapeBuilder.getDouble("leftBorderInset"), shapeBuilder.getDouble("rightBorderInset")));
        }

        if (realizer instanceof LabelAwareLayout) {
            LabelAwareLayout labelAwareLayout = (LabelAwareLayout) realizer;
            boolean consider = shapeBuilder.getBoolean("considerLabels");
            // Only a true value is applied, so a false considerLabels leaves the realizer's
            // existing setting unchanged.
            if (consider) {
                labelAwareLayout.setConsiderLabels(consider);
            }
        }
    }

    void mergeRealizer(GraphNode node, ShapeNode shapeNode) {
        if (view.getNodeRealizer(node) instanceof NodeGroup) {
            // merge the given realizer into every child of the group realizer, keeping the active child in place
            NodeGroup nodeGroup = (NodeGroup) view.getNodeRealizer(node);
            ShapeNode topChild = nodeGroup.getRealizer();
            // Each child is replaced by a copy built from it and the parsed realizer. The active
            // child is matched by identity, and its merged copy is made active; otherwise the
            // unmerged old one would stay active.
            for (int i = 0; i < nodeGroup.childCount(); i++) {
                ShapeNode oldChild = nodeGroup.getChild(i);
                ShapeNode mergedSN = oldChild.createCopy(shapeNode);
                nodeGroup.setChild(i, mergedSN);
                if (oldChild == topChild) {
                    ShapeNode mergedTopChild = nodeGroup.getChild(i);
                    nodeGroup.setRealizer(mergedTopChild);
                }
            }
            return;
        }

        // A plain realizer is replaced by one copy built from it and the parsed realizer.
        view.setNodeRealizer(node, view.getNodeRealizer(node).createCopy(shapeNode));
    }

    public Object getResult() {
        return groupNode == null ? super.getResult() : groupNode;
    }
}
