package app.geom.labeling;

import app.geom.EdgeLabelLayoutModel;
import app.geom.LabelCandidateModel;
import app.geom.LabelRankingModel;
import app.geom.LayoutGraphModel;
import app.geom.NodeLabelLayoutModel;
import app.geom.Rect;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Places the labels of a layout graph one after the other, the nodes' labels first: each label
 * takes the candidate of its model that ranks best. A candidate's node overlap penalty is the area
 * it shares with the nodes, its own node aside where it lies inside it, and with the labels placed
 * before it. Where the data under the selection key is set, only the labels it marks are placed.
 */
public class LabelingAlgorithm {

    private final LabelRankingModel ranking = new LabelRankingModel();

    private Object selectionKey;

    /**
     * The key of the label data that marks the labels to place.
     */
    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public void label(LayoutGraphModel graph) {
        List placed = new ArrayList();
        // Without a key, or without data under it, every label that has a model is placed.
        Handle selection = selectionKey == null ? null : graph.entryFor(selectionKey);
        // Node labels go first, so the edge labels pay for overlapping them as labels already
        // placed.
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            NodeLabelLayoutModel[] labels = graph.getNodeLabels(nodes.getOwner());
            for (int i = 0; i < labels.length; i++) {
                if (labels[i].getLabelModel() != null && (selection == null || selection.getBool(labels[i]))) {
                    place(graph, labels[i].getLabelModel().getLabelCandidates(labels[i], graph.nodeRealizerOf(nodes.getOwner())),
                        nodes.getOwner(), placed);
                }
            }
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            EdgeLabelLayoutModel[] labels = graph.getEdgeLabels(edge);
            for (int i = 0; i < labels.length; i++) {
                if (labels[i].getLabelModel() != null && (selection == null || selection.getBool(labels[i]))) {
                    place(graph, labels[i].getLabelModel().getLabelCandidates(labels[i], graph.edgeRealizerOf(edge),
                        graph.nodeRealizerOf(edge.getStartNode()), graph.nodeRealizerOf(edge.getEndNode())), null, placed);
                }
            }
        }
    }

    private void place(LayoutGraphModel graph, LinkedMap candidates, GraphNode owner, List placed) {
        LabelCandidateModel best = null;
        for (Iterator it = candidates.iterator(); it.hasNext();) {
            LabelCandidateModel candidate = (LabelCandidateModel) it.next();
            Rect box = candidate.getBoundingBox();
            double overlap = 0;
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                // A node's own box is skipped only for internal candidates of its own labels; its
                // other candidates still pay for covering it.
                if (nodes.getOwner() != owner || !candidate.isInternal()) {
                    overlap += overlap(box, graph.getRectangle(nodes.getOwner()));
                }
            }
            for (int i = 0; i < placed.size(); i++) {
                overlap += overlap(box, (Rect) placed.get(i));
            }
            // The penalty is stored on the candidate before the candidate is ranked.
            candidate.setNodeOverlapPenalty(overlap);
            // Strictly greater, so on equal profit the earlier candidate stays.
            if (best == null || ranking.profit(candidate) > ranking.profit(best)) {
                best = candidate;
            }
        }
        // An empty candidate list places nothing and adds nothing to placed.
        if (best != null) {
            best.propagate();
            placed.add(best.getBoundingBox());
        }
    }

    private static double overlap(Rect a, Rect b) {
        double w = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth()) - Math.max(a.getX(), b.getX());
        double h = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight()) - Math.max(a.getY(), b.getY());
        // Only a positive width and height give an area, so boxes that touch count 0. Example:
        // [0,10]x[0,10] and [5,20]x[8,20] share 5 by 2, which is 10.
        return w > 0 && h > 0 ? w * h : 0;
    }
}
