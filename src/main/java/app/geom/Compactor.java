package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Removes empty space from a drawing: each band across it, vertical or horizontal, that no node and
 * no edge reaches into and that is wider than 10 is narrowed to 10. All that lies beyond such a
 * band moves by the same amount, so nothing comes to overlap and every edge keeps its shape.
 */
public class Compactor implements Layouter {

    private static final double DISTANCE = 10;

    public boolean canLayout(LayoutGraphModel graph) {
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        // Horizontal first, then vertical. The second pass reads the layout the first one left.
        compact(graph, false);
        compact(graph, true);
    }

    private static void compact(LayoutGraphModel graph, boolean vertical) {
        // The range each node and each edge takes along the axis; an edge's route is connected, so
        // it takes the range from its least to its greatest point.
        double[][] ranges = new double[graph.nodeCount() + graph.edgeCount()][];
        int i = 0;
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            Bounds b = graph.nodeRealizerOf(nodes.getOwner());
            double min = vertical ? b.getMinY() : b.getMinX();
            ranges[i++] = new double[] {min, min + (vertical ? b.getHeight() : b.getWidth())};
        }
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            // Starts inverted, so the first point sets both ends.
            double[] range = {Double.MAX_VALUE, -Double.MAX_VALUE};
            for (ListLink link = graph.getRoute(edges.getNode()).firstLink(); link != null; link = link.getNext()) {
                PointD p = (PointD) link.getValue();
                range[0] = Math.min(range[0], vertical ? p.y : p.x);
                range[1] = Math.max(range[1], vertical ? p.y : p.x);
            }
            ranges[i++] = range;
        }
        // With no nodes and no edges there is nothing to compact, and ranges[0] below would not
        // exist.
        if (ranges.length == 0) {
            return;
        }
        // Sorted by start, so that one sweep finds every gap.
        Arrays.sort(ranges, new Comparator() {
            public int compare(Object o1, Object o2) {
                return Double.compare(((double[]) o1)[0], ((double[]) o2)[0]);
            }
        });
        // Where each empty band ends, and how far all from there on moves
        double[] bandEnds = new double[ranges.length];
        double[] shifts = new double[ranges.length];
        int bands = 0;
        // reach is the farthest end seen so far. A range lying inside an earlier one does not
        // lower it.
        double reach = ranges[0][1];
        double shift = 0;
        for (i = 1; i < ranges.length; i++) {
            // Example: reach 40 and next start 75 leave a gap of 35. Of it, 25 is removed, so all
            // from 75 on moves 25 more than before.
            if (ranges[i][0] - reach > DISTANCE) {
                shift += ranges[i][0] - reach - DISTANCE;
                bandEnds[bands] = ranges[i][0];
                // Shifts add up, so each entry holds the total move of everything from its band's
                // end on.
                shifts[bands++] = shift;
            }
            reach = Math.max(reach, ranges[i][1]);
        }
        if (bands == 0) {
            return;
        }
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            Bounds b = graph.nodeRealizerOf(nodes.getOwner());
            // A node takes the shift at its least side. Since no band cuts through a node, its
            // whole box gets that shift.
            double s = shiftAt(vertical ? b.getMinY() : b.getMinX(), bandEnds, shifts, bands);
            b.setMin(b.getMinX() - (vertical ? 0 : s), b.getMinY() - (vertical ? s : 0));
        }
        // The end points of the edges hang at their nodes and have moved with them; the bends move
        // by the shift at their edge's least point, which all points of the edge share.
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            LinkedMap points = graph.getPoints(edge);
            // An edge without bends has nothing to move here.
            if (points.size() == 0) {
                continue;
            }
            double least = Double.MAX_VALUE;
            for (ListLink link = points.firstLink(); link != null; link = link.getNext()) {
                least = Math.min(least, vertical ? ((PointD) link.getValue()).y : ((PointD) link.getValue()).x);
            }
            double s = shiftAt(least, bandEnds, shifts, bands);
            LinkedMap moved = new LinkedMap();
            for (ListLink link = points.firstLink(); link != null; link = link.getNext()) {
                PointD p = (PointD) link.getValue();
                moved.add(new PointD(p.x - (vertical ? 0 : s), p.y - (vertical ? s : 0)));
            }
            graph.setPoints(edge, moved);
        }
    }

    private static double shiftAt(double position, double[] bandEnds, double[] shifts, int bands) {
        double shift = 0;
        // bandEnds rise with i, so the loop stops at the first band beyond the position. The last
        // band at or before it gives the total shift.
        for (int i = 0; i < bands && bandEnds[i] <= position; i++) {
            shift = shifts[i];
        }
        return shift;
    }
}
