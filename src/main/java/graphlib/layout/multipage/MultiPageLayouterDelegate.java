package graphlib.layout.multipage;

import app.geom.DefaultLayoutGraphModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageBase;
import app.geom.LayoutStageDelegate;
import app.geom.NodeLabelLayoutModel;
import app.geom.YDimensionModel;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lays a graph out on pages no larger than the maximal page size. The nodes are taken in the order
 * of a breadth-first search; a page takes the next node as long as the core layouter's layout of
 * the page still fits. An edge whose ends lie on different pages ends at a connector on each page,
 * and each connector refers to the other one.
 */
public class MultiPageLayouterDelegate extends LayoutStageBase {

    /**
     * Edge bundle mode bit: the edges between one node and one node on another page share a
     * connector.
     */
    public static final int EDGE_TYPE_CONNECTOR = 1;

    private boolean labelLayouterEnabled;

    private LayoutStageDelegate labelLayouter;

    private ElementFactoryDelegate elementFactory = new ElementFactoryDelegate();

    private LayoutCallbackDelegate layoutCallback;

    /**
     * By default, the edges between one node and one far node share a connector.
     */
    private int edgeBundleModeMask = EDGE_TYPE_CONNECTOR;

    private byte groupMode;

    /**
     * With Long.MAX_VALUE the elapsed time never exceeds the limit, so every page is found by
     * trial layouts.
     */
    private long preferredMaximalDuration = Long.MAX_VALUE;

    private YDimensionModel maxPageSize = new YDimensionModel(1000, 1000);

    public boolean isLabelLayouterEnabled() {
        return labelLayouterEnabled;
    }

    /**
     * Whether the label layouter runs on each page after the core layouter.
     */
    public void setLabelLayouterEnabled(boolean enable) {
        labelLayouterEnabled = enable;
    }

    public ElementFactoryDelegate getElementFactory() {
        return elementFactory;
    }

    public void setElementFactory(ElementFactoryDelegate factory) {
        elementFactory = factory;
    }

    public LayoutCallbackDelegate getLayoutCallback() {
        return layoutCallback;
    }

    /**
     * The callback that gets the result of doLayout.
     */
    public void setLayoutCallback(LayoutCallbackDelegate callback) {
        layoutCallback = callback;
    }

    public int getEdgeBundleModeMask() {
        return edgeBundleModeMask;
    }

    public void setEdgeBundleModeMask(int mask) {
        edgeBundleModeMask = mask;
    }

    public byte getGroupMode() {
        return groupMode;
    }

    public void setGroupMode(byte groupMode) {
        this.groupMode = groupMode;
    }

    public long getPreferredMaximalDuration() {
        return preferredMaximalDuration;
    }

    /**
     * After this many milliseconds no more trial layouts are made: each further page takes as many
     * nodes as the fullest page so far.
     */
    public void setPreferredMaximalDuration(long preferredMaximalDuration) {
        this.preferredMaximalDuration = preferredMaximalDuration;
    }

    public LayoutStageDelegate getLabelLayouter() {
        return labelLayouter;
    }

    public void setLabelLayouter(LayoutStageDelegate layouter) {
        labelLayouter = layouter;
    }

    public YDimensionModel getMaxPageSize() {
        return maxPageSize;
    }

    public void setMaxPageSize(YDimensionModel pageSize) {
        maxPageSize = pageSize;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    /**
     * Lays the graph out on pages and hands the result to the layout callback; the graph itself
     * keeps its layout.
     */
    public void doLayout(LayoutGraphModel graph) {
        MultiPageLayoutDelegate result = calcLayout(graph);
        if (layoutCallback != null) {
            layoutCallback.layoutDone(result);
        }
    }

    public MultiPageLayoutDelegate calcLayout(LayoutGraphModel graph) {
        LayoutContextDelegate context = new LayoutContextDelegate(this, graph);
        long start = System.currentTimeMillis();
        // This starts at 1, so if no page was closed by a failed fit before the time limit, each
        // later page holds one node. For example, if the fullest such page held 5 nodes, each page
        // after the limit holds 5.
        int mostNodes = 1;
        Map connectors = new HashMap();
        // onPage holds the nodes of the open page, and made holds their laid out page. After the
        // time limit made is null.
        List onPage = new ArrayList();
        DefaultLayoutGraphModel made = null;
        for (Iterator it = order(graph).iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            List more = new ArrayList(onPage);
            more.add(node);
            // The first node of a page is always taken, even if it alone does not fit.
            if (onPage.isEmpty()) {
                made = makePage(context, more);
            } else if (System.currentTimeMillis() - start > preferredMaximalDuration) {
                if (made != null) {
                    context.dropPage(made);
                    made = null;
                }
                // Once the open page holds mostNodes nodes, it is laid out once and kept, and the
                // node starts the next page.
                if (onPage.size() >= mostNodes) {
                    keepPage(context, onPage, connectors);
                    more = new ArrayList(Arrays.asList(new Object[] {node}));
                }
            } else {
                // The trial is the open page plus this node. If it fits, it replaces the previous
                // layout.
                DefaultLayoutGraphModel trial = makePage(context, more);
                if (fits(trial)) {
                    context.dropPage(made);
                    made = trial;
                } else {
                    context.dropPage(trial);
                    context.keepPage(made);
                    addConnectors(context, made, connectors);
                    mostNodes = Math.max(mostNodes, onPage.size());
                    more = new ArrayList(Arrays.asList(new Object[] {node}));
                    made = makePage(context, more);
                }
            }
            onPage = more;
        }
        // The last page is kept as laid out, or, after the time limit, laid out now.
        if (made != null) {
            context.keepPage(made);
            addConnectors(context, made, connectors);
        } else if (!onPage.isEmpty()) {
            keepPage(context, onPage, connectors);
        }
        // Linking waits until every page is kept, because a connector's counterpart may lie on a
        // later page.
        linkConnectors(context, connectors);
        return context.getResult();
    }

    private void keepPage(LayoutContextDelegate context, List nodes, Map connectors) {
        DefaultLayoutGraphModel page = makePage(context, nodes);
        context.keepPage(page);
        addConnectors(context, page, connectors);
    }

    /**
     * The nodes, each component in the order of a breadth-first search.
     */
    private static List order(LayoutGraphModel graph) {
        List order = new ArrayList();
        Set seen = new HashSet();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            // Each node enters the order once. A start node already reached from an earlier
            // component gets an empty queue and adds nothing.
            ArrayDeque queue = new ArrayDeque();
            if (seen.add(nodes.getOwner())) {
                queue.add(nodes.getOwner());
            }
            while (!queue.isEmpty()) {
                GraphNode node = (GraphNode) queue.poll();
                order.add(node);
                for (Cursor2 neighbors = node.neighbors(); neighbors.hasNode(); neighbors.advance()) {
                    if (seen.add(neighbors.getOwner())) {
                        queue.add(neighbors.getOwner());
                    }
                }
            }
        }
        return order;
    }

    private boolean bundlesConnectors() {
        return (edgeBundleModeMask & EDGE_TYPE_CONNECTOR) != 0;
    }

    /**
     * Makes the page of the nodes, with the edges among them, a connector for each edge that
     * leaves them, and the labels of both, laid out by the core layouter and, where enabled, the
     * label layouter.
     */
    private DefaultLayoutGraphModel makePage(LayoutContextDelegate context, List nodes) {
        LayoutGraphModel graph = context.getGraph();
        DefaultLayoutGraphModel page = context.startPage();
        Map copies = new HashMap();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            GraphNode copy = context.createNode(node);
            page.setSize(copy, graph.getWidth(node), graph.getHeight(node));
            NodeLabelLayoutModel[] labels = graph.getNodeLabels(node);
            for (int i = 0; i < labels.length; i++) {
                context.addNodeLabel(labels[i], copy);
            }
            copies.put(node, copy);
        }
        Map shared = new HashMap();
        // Every page, trial or kept, scans all edges of the whole graph.
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            TreeEntry edge = it.getNode();
            GraphNode source = (GraphNode) copies.get(edge.getStartNode());
            GraphNode target = (GraphNode) copies.get(edge.getEndNode());
            if (source != null && target != null) {
                TreeEntry copy = context.createEdge(source, target, edge);
                EdgeLabelLayoutModel[] labels = graph.getEdgeLabels(edge);
                for (int i = 0; i < labels.length; i++) {
                    context.addEdgeLabel(labels[i], copy);
                }
            } else if (source != null || target != null) {
                GraphNode near = source != null ? source : target;
                List key = Arrays.asList(new Object[] {near, source != null ? edge.getEndNode() : edge.getStartNode()});
                GraphNode connector = (GraphNode) shared.get(key);
                // Without bundling nothing is put in shared, so each leaving edge gets its own
                // connector from the factory. With bundling, later edges to the same far node get
                // an edge to the existing connector, directed as the original edge.
                if (connector == null) {
                    connector = elementFactory.createConnectorNode(context, edge, near);
                    if (bundlesConnectors()) {
                        shared.put(key, connector);
                    }
                } else if (source != null) {
                    context.createEdge(near, connector, edge);
                } else {
                    context.createEdge(connector, near, edge);
                }
            }
        }
        // The layout runs only after all nodes, edges and connectors are added. The label layouter
        // runs afterwards, and only if it is both enabled and set.
        doLayoutCore(page);
        if (labelLayouterEnabled && labelLayouter != null) {
            labelLayouter.doLayout(page);
        }
        return page;
    }

    private boolean fits(DefaultLayoutGraphModel page) {
        java.awt.Rectangle box = page.getViewport();
        // Both the width and the height must be within the maximal page size; an equal size fits.
        return box.getWidth() <= maxPageSize.getWidth() && box.getHeight() <= maxPageSize.getHeight();
    }

    /**
     * Notes the connectors of a kept page, each under its edge or, where they are shared, under
     * the original nodes at both ends, near end first.
     */
    private void addConnectors(LayoutContextDelegate context, DefaultLayoutGraphModel page, Map connectors) {
        GraphNode[] nodes = page.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            NodeInfoDelegate info = context.getNodeInfo(nodes[i]);
            if (info.getType() == NodeInfoDelegate.TYPE_CONNECTOR) {
                // Only the connectors of kept pages are noted here; discarded trial pages never
                // reach the map.
                connectors.put(connectorKey(context, nodes[i], false), nodes[i]);
            }
        }
    }

    /**
     * This relies on the first neighbour of a connector being the copy of its near node.
     */
    private List connectorKey(LayoutContextDelegate context, GraphNode connector, boolean fromFarEnd) {
        TreeEntry edge = (TreeEntry) context.getNodeInfo(connector).getId();
        GraphNode near = context.getOriginalNode(connector.neighbors().getOwner());
        GraphNode end = fromFarEnd ? edge.getOtherNode(near) : near;
        // For an edge from a to b, with a on page 1 and b on page 2 and bundling on, page 1's
        // connector is stored under [b, a]. Seen from its far end it gives [a, b], which is the
        // key of page 2's connector.
        return Arrays.asList(new Object[] {bundlesConnectors() ? edge.getOtherNode(end) : edge, end});
    }

    /**
     * Lets each connector refer to the page node of the far end of its edge and to the connector
     * on that node's page.
     */
    private void linkConnectors(LayoutContextDelegate context, Map connectors) {
        for (Iterator it = connectors.values().iterator(); it.hasNext();) {
            GraphNode connector = (GraphNode) it.next();
            NodeInfoDelegate info = context.getNodeInfo(connector);
            TreeEntry edge = (TreeEntry) info.getId();
            GraphNode near = context.getOriginalNode(connector.neighbors().getOwner());
            info.setReferences(context.getPageNode(edge.getOtherNode(near)),
                    (GraphNode) connectors.get(connectorKey(context, connector, true)));
        }
    }
}
