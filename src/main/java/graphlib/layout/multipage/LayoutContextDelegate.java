package graphlib.layout.multipage;

import app.geom.DefaultLayoutGraphModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.LayoutGraphModel;
import app.geom.NodeLabelLayoutModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of a multi-page layout run: the graph to lay out, the page being made, where its
 * nodes and edges come from, and the pages made so far. Nodes and edges are made on the page
 * being made.
 */
public class LayoutContextDelegate {

    private final MultiPageLayouterDelegate layouter;

    private final LayoutGraphModel graph;

    private final MultiPageLayoutDelegate result = new MultiPageLayoutDelegate();

    private DefaultLayoutGraphModel page;

    private final Map pageNodes = new HashMap();

    private final Map pageEdges = new HashMap();

    LayoutContextDelegate(MultiPageLayouterDelegate layouter, LayoutGraphModel graph) {
        this.layouter = layouter;
        this.graph = graph;
    }

    MultiPageLayoutDelegate getResult() {
        return result;
    }

    /**
     * Starts a new page, to be the next one after those kept.
     */
    DefaultLayoutGraphModel startPage() {
        page = new DefaultLayoutGraphModel();
        return page;
    }

    DefaultLayoutGraphModel getPageGraph() {
        return page;
    }

    /**
     * Keeps the page as the next page.
     */
    void keepPage(DefaultLayoutGraphModel page) {
        result.addPage(page);
        GraphNode[] nodes = page.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            NodeInfoDelegate info = getNodeInfo(nodes[i]);
            if (info.getType() == NodeInfoDelegate.TYPE_NORMAL) {
                pageNodes.put(info.getId(), nodes[i]);
            }
        }
        TreeEntry[] edges = page.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            if (getOriginalNode(edges[i].getStartNode()) != null && getOriginalNode(edges[i].getEndNode()) != null) {
                pageEdges.put(getOriginalEdge(edges[i]), edges[i]);
            }
        }
    }

    /**
     * Forgets the page; the labels, which pages share with the graph, keep their info.
     */
    void dropPage(DefaultLayoutGraphModel page) {
        GraphNode[] nodes = page.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            result.nodeInfos.remove(nodes[i]);
        }
        TreeEntry[] edges = page.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            result.edgeInfos.remove(edges[i]);
        }
    }

    /**
     * Makes an edge of the page that stands for the given original edge.
     */
    public TreeEntry createEdge(GraphNode src, GraphNode tgt, Object delegate) {
        TreeEntry edge = page.createEdge(src, tgt);
        result.edgeInfos.put(edge, new EdgeInfoDelegate(delegate));
        return edge;
    }

    /**
     * Makes a node of the page that stands for the given original element.
     */
    public GraphNode createNode(Object delegate) {
        GraphNode node = page.createNode();
        result.nodeInfos.put(node, new NodeInfoDelegate(result.pageCount(), delegate));
        return node;
    }

    public void addNodeLabel(NodeLabelLayoutModel nll, GraphNode n) {
        List labels = new ArrayList(Arrays.asList(page.getNodeLabels(n)));
        labels.add(nll);
        page.setLabelLayout(n, (NodeLabelLayoutModel[]) labels.toArray(new NodeLabelLayoutModel[labels.size()]));
        result.nodeLabelInfos.put(nll, new NodeLabelInfoDelegate(nll));
    }

    public void addEdgeLabel(EdgeLabelLayoutModel ell, TreeEntry e) {
        List labels = new ArrayList(Arrays.asList(page.getEdgeLabels(e)));
        labels.add(ell);
        page.setLabelLayout(e, (EdgeLabelLayoutModel[]) labels.toArray(new EdgeLabelLayoutModel[labels.size()]));
        result.edgeLabelInfos.put(ell, new EdgeLabelInfoDelegate(ell));
    }

    /**
     * Whether the node had the label.
     */
    public boolean removeNodeLabel(NodeLabelLayoutModel nll, GraphNode n) {
        List labels = new ArrayList(Arrays.asList(page.getNodeLabels(n)));
        if (!labels.remove(nll)) {
            return false;
        }
        page.setLabelLayout(n, (NodeLabelLayoutModel[]) labels.toArray(new NodeLabelLayoutModel[labels.size()]));
        result.nodeLabelInfos.remove(nll);
        return true;
    }

    public boolean removeEdgeLabel(EdgeLabelLayoutModel ell, TreeEntry e) {
        List labels = new ArrayList(Arrays.asList(page.getEdgeLabels(e)));
        if (!labels.remove(ell)) {
            return false;
        }
        page.setLabelLayout(e, (EdgeLabelLayoutModel[]) labels.toArray(new EdgeLabelLayoutModel[labels.size()]));
        result.edgeLabelInfos.remove(ell);
        return true;
    }

    /**
     * The graph that is laid out on the pages.
     */
    public LayoutGraphModel getGraph() {
        return graph;
    }

    public MultiPageLayouterDelegate getLayouter() {
        return layouter;
    }

    /**
     * The node of a kept page that shows the original node.
     */
    public GraphNode getPageNode(Object originalNode) {
        return (GraphNode) pageNodes.get(originalNode);
    }

    /**
     * The edge of a kept page between the nodes of the original edge's ends.
     */
    public TreeEntry getPageEdge(Object originalEdge) {
        return (TreeEntry) pageEdges.get(originalEdge);
    }

    public GraphNode getOriginalNode(Object page$node) {
        NodeInfoDelegate info = getNodeInfo((GraphNode) page$node);
        return info != null && info.getType() == NodeInfoDelegate.TYPE_NORMAL ? (GraphNode) info.getId() : null;
    }

    public TreeEntry getOriginalEdge(Object page$edge) {
        EdgeInfoDelegate info = getEdgeInfo((TreeEntry) page$edge);
        return info == null ? null : (TreeEntry) info.getId();
    }

    public EdgeLabelInfoDelegate getEdgeLabelInfo(EdgeLabelLayoutModel pageLabel) {
        return result.getEdgeLabelInfo(pageLabel);
    }

    public NodeLabelInfoDelegate getNodeLabelInfo(NodeLabelLayoutModel pageLabel) {
        return result.getNodeLabelInfo(pageLabel);
    }

    public NodeInfoDelegate getNodeInfo(GraphNode pageNode) {
        return result.getNodeInfo(pageNode);
    }

    public EdgeInfoDelegate getEdgeInfo(TreeEntry pageEdge) {
        return result.getEdgeInfo(pageEdge);
    }
}
