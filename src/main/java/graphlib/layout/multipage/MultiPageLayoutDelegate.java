package graphlib.layout.multipage;

import app.geom.DefaultLayoutGraphModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.NodeLabelLayoutModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a multi-page layout: the pages, each a laid out graph, and what their nodes,
 * edges and labels stand for.
 */
public class MultiPageLayoutDelegate {

    /**
     * The kept pages in the order they were added; getPage indexes this list, so it throws for an
     * index outside 0 to pageCount() - 1.
     */
    private final List pages = new ArrayList();

    /**
     * Keyed by the page's own nodes, edges and labels. The getters only read these maps and give
     * null for an element that has no entry.
     */
    final Map nodeInfos = new HashMap();

    final Map edgeInfos = new HashMap();

    final Map nodeLabelInfos = new HashMap();

    final Map edgeLabelInfos = new HashMap();

    void addPage(DefaultLayoutGraphModel page) {
        pages.add(page);
    }

    public int pageCount() {
        return pages.size();
    }

    public DefaultLayoutGraphModel getPage(int page) {
        return (DefaultLayoutGraphModel) pages.get(page);
    }

    public EdgeInfoDelegate getEdgeInfo(TreeEntry e) {
        return (EdgeInfoDelegate) edgeInfos.get(e);
    }

    public NodeInfoDelegate getNodeInfo(GraphNode pageNode) {
        return (NodeInfoDelegate) nodeInfos.get(pageNode);
    }

    public NodeLabelInfoDelegate getNodeLabelInfo(NodeLabelLayoutModel label) {
        return (NodeLabelInfoDelegate) nodeLabelInfos.get(label);
    }

    public EdgeLabelInfoDelegate getEdgeLabelInfo(EdgeLabelLayoutModel label) {
        return (EdgeLabelInfoDelegate) edgeLabelInfos.get(label);
    }
}
