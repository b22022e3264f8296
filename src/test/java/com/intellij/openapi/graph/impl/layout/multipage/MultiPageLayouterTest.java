package com.intellij.openapi.graph.impl.layout.multipage;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.YDimensionModel;
import app.layout.hierarchic.LayeredLayouter;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import graphlib.layout.multipage.ElementFactoryDelegate;
import graphlib.layout.multipage.LayoutCallbackDelegate;
import graphlib.layout.multipage.LayoutContextDelegate;
import graphlib.layout.multipage.MultiPageLayoutDelegate;
import graphlib.layout.multipage.MultiPageLayouterDelegate;
import graphlib.layout.multipage.NodeInfoDelegate;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.multipage.LayoutCallback;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayouter;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MultiPageLayouterTest {

    private static LayoutGraph chain(int count) {
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node previous = null;
        for (int i = 0; i < count; i++) {
            Node node = graph.createNode();
            if (previous != null) {
                graph.createEdge(previous, node);
            }
            previous = node;
        }
        return graph;
    }

    private static MultiPageLayouter layouter(double pageSize) {
        MultiPageLayouterDelegate core = new MultiPageLayouterDelegate();
        core.setCoreLayouter(new LayeredLayouter());
        MultiPageLayouter layouter = (MultiPageLayouter) GraphBase.wrap(core, MultiPageLayouter.class);
        layouter.setMaxPageSize((YDimension) GraphBase.wrap(new YDimensionModel(pageSize, pageSize), YDimension.class));
        return layouter;
    }

    @Test
    public void graphIsSplitOverPagesThatFitAndWhoseConnectorsReferToEachOther() {
        LayoutGraph graph = chain(12);
        MultiPageLayout result = layouter(200).calcLayout(graph);
        assertTrue(result.pageCount() > 1);
        Set shown = new HashSet();
        int connectors = 0;
        for (int p = 0; p < result.pageCount(); p++) {
            LayoutGraph page = result.getPage(p);
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (NodeCursor nodes = page.nodes(); nodes.ok(); nodes.next()) {
                Node node = nodes.node();
                minY = Math.min(minY, page.getY(node));
                maxY = Math.max(maxY, page.getY(node) + page.getHeight(node));
                NodeInfo info = result.getNodeInfo(node);
                assertEquals(p, info.getPageNo());
                if (info.getType() == NodeInfoDelegate.TYPE_NORMAL) {
                    assertTrue(shown.add(info.getId()));
                } else {
                    connectors++;
                    NodeInfo partner = result.getNodeInfo(info.getReferencingNode());
                    assertNotEquals(p, partner.getPageNo());
                    assertEquals(node, partner.getReferencingNode());
                    assertEquals(partner.getPageNo(), result.getNodeInfo(info.getRepresentedNode()).getPageNo());
                }
            }
            assertTrue(maxY - minY <= 200);
        }
        assertEquals(12, shown.size());
        assertEquals(2 * (result.pageCount() - 1), connectors);
    }

    @Test
    public void doLayoutHandsTheResultToTheCallbackAndOnePageTakesASmallGraph() {
        final MultiPageLayoutDelegate[] done = new MultiPageLayoutDelegate[1];
        MultiPageLayouter layouter = layouter(1000);
        layouter.setLayoutCallback((LayoutCallback) GraphBase.wrap(new LayoutCallbackDelegate() {
            public void layoutDone(MultiPageLayoutDelegate result) {
                done[0] = result;
            }
        }, LayoutCallback.class));
        layouter.doLayout(chain(3));
        assertEquals(1, done[0].pageCount());
        assertEquals(3, done[0].getPage(0).nodeCount());
    }

    @Test
    public void pageEdgeOfAnEdgeBetweenPagesIsNone() {
        DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
        GraphNode[] n = new GraphNode[12];
        for (int i = 0; i < n.length; i++) {
            n[i] = graph.createNode();
            if (i > 0) {
                graph.createEdge(n[i - 1], n[i]);
            }
        }
        final LayoutContextDelegate[] context = new LayoutContextDelegate[1];
        MultiPageLayouterDelegate core = new MultiPageLayouterDelegate();
        core.setCoreLayouter(new LayeredLayouter());
        core.setMaxPageSize(new YDimensionModel(200, 200));
        core.setElementFactory(new ElementFactoryDelegate() {
            public GraphNode createConnectorNode(LayoutContextDelegate c, TreeEntry edge, GraphNode pageNode) {
                context[0] = c;
                return super.createConnectorNode(c, edge, pageNode);
            }
        });
        assertTrue(core.calcLayout(graph).pageCount() > 1);
        int between = 0;
        for (TreeEntry edge : graph.getEdgeArray()) {
            TreeEntry pageEdge = context[0].getPageEdge(edge);
            if (pageEdge == null) {
                between++;
            } else {
                assertEquals(context[0].getPageNode(edge.getStartNode()), pageEdge.getStartNode());
                assertEquals(context[0].getPageNode(edge.getEndNode()), pageEdge.getEndNode());
            }
        }
        assertTrue(between > 0);
    }
}
