/*
 * Hit-tests a point against the table node held by this mode and records which of that node's
 * labels, lines or areas lies under it, then selects the node's graph key and shows a label for
 * the recorded element. `select` fills `selectedIndex`, `selectedLine` and `selectedArea`, and it
 * runs through `matchesEvent` from both `acceptsEvent` and `applySelection`. `applySelection` then
 * reads those fields between `firePreEvent` and `firePostEvent` and disposes the mode. A line or
 * area with no label of its own gets a newly created and attached label when fallback is enabled.
 */
package app.grid;

import app.geom.PointD;
import app.table.Graph2;
import app.table.GraphView;
import app.table.HitInfo2;
import app.table.InputEvent;
import app.table.Label;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.util.Collection;

public class TapSelector extends AbstractTableMode {
    
    private int selectedIndex = -1;
    private LineFeature selectedLine;
    private AreaFeature selectedArea;
    private boolean fallbackEnabled = true;
    private boolean secondaryEnabled = true;
    
    /** Finds the label, line or area at (x, y), returning whether one was found. */
    public boolean select(double x, double y) {
        // Reset all three results first so that a hit from an earlier call can never leak into
        // this one.
        selectedIndex = -1;
        selectedLine = null;
        selectedArea = null;
        if (_2d != null && node != null) {
            HitInfo2 hit = HitTestUtil.hitTest(_2d, x, y, false);
            GraphNode hitKey = findTargetNode(hit);
            if (hitKey != null) {
                Graph2 graph = _2d.getGraph();
                // Only hits whose key resolves back to this mode's own node count; hits on any
                // other node fall through to `clearState` and return false.
                if (graph != null && findNodeAt(graph, hitKey) == node) {
                    // Checks run in order label, then line, then area, and the first match wins,
                    // so a label lying over a line is chosen as the label.
                    if (hit.isLabel()) {
                        Label label = (Label) hit.getLabel();                
                        for (int i = 0, c = node.labelCount();
                            i < c; ++i) {
                            // Labels are matched by identity, and the stored value is the label's
                            // position in `node`, not a reference.
                            if (node.getLabel(i) == label) {
                                selectedIndex = i;
                                return true;
                            }
                        }
                    }
                    LineFeature line = node.getSelectionTarget().
                        findLineAt(x, y);
                    if (line != null && isLineHit
                        (line, x, y)) {
                        selectedLine = line;
                        return true;
                    }
                    AreaFeature area = node.getSelectionTarget().
                        findAreaAt(x, y);
                    if (area != null && isAreaHit
                        (area, x, y)) {
                        selectedArea = area;
                        return true;
                    }
                }
            }
        }            
        // `selectedIndex` is already -1 here; `clearState` also clears the superclass's state.
        clearState();
        return false;
    }
    
    protected boolean isAreaHit(AreaFeature area,
        double x, double y) {
        return containsInColumn(node, area, x, y,
            isSecondaryEnabled());
    }
    
    protected boolean isLineHit(LineFeature line,
        double x, double y) {
        return containsInRow(node, line, x, y,
            isSecondaryEnabled());
    }
    
    protected Label findLineTarget(LineFeature line) {
        Collection tgts =
            ColumnStrategy.collectColumnEntries(line);
        // With no existing column entry, the result is a new label when fallback is on and null
        // otherwise; a null result makes `drawHighlight` do nothing.
        if (tgts.isEmpty()) {
            if (isFallbackEnabled())
                return createLineTarget(line);
            return null;
        }
        // When several entries exist, only the first the iterator yields is used.
        return (Label) tgts.iterator().next();
    }
    
    protected Label findAreaTarget(AreaFeature area) {
        Collection tgts =
            RowStrategy.collectRowEntries(area);
        if (tgts.isEmpty()) {
            if (isFallbackEnabled())
                return createAreaTarget(area);
            return null;
        }
        return (Label) tgts.iterator().next();
    }
    
    /**
     * Creates a label in the line's grid, attaches it to the line and adds it to the grid, so the
     * next lookup finds it as an existing entry.
     */
    protected Label createLineTarget(LineFeature line) {
        FeatureLayer gc = FeatureLayer.gridOf(line);
        Label eg = gc.createLabel();
        gc.attachLabel(eg, line, true, 0);
        gc.addLabel(eg);
        return eg;
    }
    
    protected Label createAreaTarget(AreaFeature area) {
        FeatureLayer gc = FeatureLayer.gridOf(area);
        Label eg = gc.createLabel();
        gc.attachLabel(eg, area, true, 0);
        gc.addLabel(eg);
        return eg;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public void setSecondaryEnabled(boolean secondaryEnabled) {
        this.secondaryEnabled = secondaryEnabled;
    }
    
    public boolean acceptsEvent(InputEvent event) {
        return matchesEvent(event);
    }
    
    private boolean matchesEvent(InputEvent event) {
        return isPrimaryDoubleClick(event)
            && select(event.getX(), event.getY());
    }
    
    /**
     * `matchesEvent` calls `select` again, so the stored fields reflect this event's coordinates
     * and not an earlier `acceptsEvent` call.
     */
    public void applySelection(InputEvent event) {
        if (matchesEvent(event)) {
            GraphNode key = node.getNode();
            Graph2 graph = _2d.getGraph();
            graph.firePreEvent();
            try {
                graph.setNodesSelected(new KeyMap(key).nodes(), true);
                ShapeNode snode = findNodeAt(graph, key);
                // If the key still maps to this node, the highlight is drawn from it directly; if
                // it maps to another `FeatureLayer`, the element is looked up there by the same
                // label index or by `HitTestUtil.findLabel`.
                if (snode == node) {
                    if (selectedIndex > -1) {
                        drawHighlight(_2d,
                            node.getLabel(selectedIndex));
                    } else if (selectedLine != null) {
                        highlightLine(_2d, selectedLine);
                    } else if (selectedArea != null) {
                        highlightArea(_2d, selectedArea);
                    }
                } else if (snode instanceof FeatureLayer) {
                    FeatureLayer sTable = (FeatureLayer)
                        snode;
                    if (selectedIndex > -1) {
                        drawHighlight(_2d, sTable
                            .getLabel(selectedIndex));
                    } else if (selectedLine != null) {
                        drawHighlight(_2d, HitTestUtil.
                            findLabel(selectedLine,
                            sTable));
                    } else if (selectedArea != null) {
                        drawHighlight(_2d, HitTestUtil.
                            findLabel(selectedArea, sTable));
                    }
                }
            } finally {
                // Runs even when selection or drawing throws, so each pre-event is always paired
                // with a post-event.
                graph.firePostEvent();
            }
        }
        // Disposal happens whether or not the event matched.
        dispose();
    }
    
    void clearState() {
        super.clearState();
        selectedLine = null;
        selectedArea = null;
    }
    
    private void highlightLine(GraphView _2d,
        LineFeature line) {
        drawHighlight(_2d, findLineTarget(line));
    }
    
    private void highlightArea(GraphView _2d,
        AreaFeature area) {
        drawHighlight(_2d, findAreaTarget(area));
    }
    
    private static void drawHighlight(GraphView _2d,
        Label tgt) {
        if (tgt != null) {
            // The label is shown at the location of its absolute bounds.
            PointD p = tgt.getAbsoluteBox().
                getBounds().getLocation();
            _2d.showLabel(tgt, p.x,
                p.y, null, true);
        }
    }
}
