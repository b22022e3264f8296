/*
 * Paints a graph's edge labels and node shapes in two passes: a main pass over the primary layer
 * and a highlight pass over the secondary layer, each limited to the clip area widened by a
 * margin. Before the main pass, an optional RenderSurface is cleared, clipped and filled from
 * intersecting edge labels. It is then published to painters through a rendering hint, which
 * findSurface reads back. When the primary layer is active, elements are grouped by a computed
 * depth, and onLayerStart and onLayerEnd bracket each run of equal depth. A non-null user data
 * object serves as a single lock held around each element's clip test and paint.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.graph.layout.GraphController;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class OverlayRenderer implements OverlayPart {

    /**
     * Both layers get this renderer as their owner and, being final fields, stay fixed for the
     * renderer's lifetime.
     */
    public OverlayRenderer() {
        primaryLayer = new OverlayLayer(this);
        secondaryLayer = new OverlayLayer(this);
    }

    public Layer getPrimaryLayer() {
        return primaryLayer;
    }

    public Layer getSecondaryLayer() {
        return secondaryLayer;
    }

    public boolean isPrimaryActive() {
        return primaryLayer.isActive();
    }

    public void setBothActive(boolean requestedActive) {
        primaryLayer.setActive(requestedActive);
        secondaryLayer.setActive(requestedActive);
    }

    /**
     * Sets the primary layer's shown flag, which isPrimaryVisible reads back. The flag read by
     * isPrimaryActive changes only through setBothActive.
     */
    public void setPrimaryActive(boolean requestedActive) {
        primaryLayer.setShown(requestedActive);
    }

    public boolean isPrimaryVisible() {
        return primaryLayer.isShown();
    }

    public RenderSurface getSurface() {
        return surface;
    }

    public void setSurface(RenderSurface nextSurface) {
        surface = nextSurface;
    }

    public void setBothVisible(boolean requestedVisible) {
        primaryLayer.setVisible(requestedVisible);
        secondaryLayer.setVisible(requestedVisible);
    }

    public boolean isPrimaryHighlighted() {
        return primaryLayer.isHighlighted();
    }

    public void setBothHighlighted(boolean requestedHighlighted) {
        primaryLayer.setHighlighted(requestedHighlighted);
        secondaryLayer.setHighlighted(requestedHighlighted);
    }

    public boolean isPrimaryEnabled() {
        return primaryLayer.isEnabled();
    }

    public void setMargin(int nextMargin) {
        margin = nextMargin;
    }

    public int getMargin() {
        return margin;
    }

    public void setSecondaryEnabled(boolean requestedEnabled) {
        secondaryLayer.setEnabled(requestedEnabled);
    }

    /**
     * Reads the secondary layer's visible flag, which is set through setBothVisible.
     */
    public boolean isSecondaryActive() {
        return secondaryLayer.isVisible();
    }

    /**
     * The clip is widened by margin on every side. With margin 10, a clip at (100,100) sized 50 by
     * 40 becomes a clip at (90,90) sized 70 by 60. When no clip is set, the graph's computed
     * bounds are widened instead.
     */
    public void paintLayers(Graphics2D target, Graph2 graph) {
        Object previousHint = null;
        Rectangle clipArea = target.getClipBounds();
        if (clipArea == null) {
            clipArea = graph.computeBounds();
        }
        clipArea.x -= margin;
        clipArea.y -= margin;
        clipArea.width += 2 * margin;
        clipArea.height += 2 * margin;
        // The surface is read once into a local, so preparing it, installing the hint and
        // restoring the hint all use the same object even if the field changes while painting.
        RenderSurface usedSurface = this.surface;
        if (usedSurface != null) {
            prepareSurface(usedSurface, graph, clipArea);
            // The earlier hint value is kept and put back after painting, so painters can see the
            // surface hint only during this call.
            previousHint = target.getRenderingHint(SurfaceHints.KEY);
            target.setRenderingHint(SurfaceHints.KEY, SurfaceHints.computeHint(graph, usedSurface));
        }
        paintLayer(graph, target, clipArea, false);
        if (usedSurface != null) {
            target.setRenderingHint(SurfaceHints.KEY, previousHint);
        }
    }

    private void paintLayer(Graph2 graph, Graphics2D target, Rectangle clipArea, boolean useSecondary) {
        // Only the primary layer's active flag decides whether depths are computed, and this holds
        // for the highlight pass as well as the main one.
        Layer layer = useSecondary ? getSecondaryLayer() : getPrimaryLayer();
        if (isPrimaryActive()) {
            // Edge labels go to the painter's paintLayer and node shapes to its paintItem. The
            // painter is a ForwardingPainter for the main pass and a HighlightPainter for the
            // highlight pass.
            LayerPainter painter = null;
            if (useSecondary) {
                painter = new HighlightPainter(this, null);
            } else {
                painter = new ForwardingPainter(this, null);
            }
            if (!hasUserData()) {
                // activeDepth holds the depth of the open run, and -1 means no run is open. The
                // depth methods here never return a negative value, so the first painted element
                // always opens a run. For elements of depths 0, 0 and 1 in that order, the calls
                // are start 0, two paints, end 0, start 1, paint, end 1.
                int activeDepth = -1;
                // Elements are painted in the order the layer yields them. A run is closed and a
                // new one opened whenever consecutive painted elements differ in depth, so equal
                // depths are grouped only when the layer returns them next to each other. Elements
                // outside the clip leave the open run unchanged.
                Iterator items = layer.elements(graph, 3);
                while (items.hasNext()) {
                    Object item = items.next();
                    if (item instanceof TreeEntry) {
                        TreeEntry edge = (TreeEntry)item;
                        Label2 label = graph.getEdgeRealizer(edge);
                        if (intersectsNode(label, clipArea)) {
                            int labelDepth = computeNodeLevel(graph, edge);
                            if (labelDepth != activeDepth) {
                                if (activeDepth > -1) {
                                    onLayerEnd(target, activeDepth, useSecondary);
                                }
                                onLayerStart(target, labelDepth, useSecondary);
                            }
                            painter.paintLayer(target, labelDepth, label);
                            activeDepth = labelDepth;
                        }
                        // Edge entries skip the node test. Items that are neither edges nor nodes
                        // are ignored.
                        continue;
                    }
                    if (item instanceof GraphNode) {
                        GraphNode node = (GraphNode)item;
                        ShapeNode nodeShape = graph.getNodeRealizer(node);
                        if (intersectsElement(nodeShape, clipArea)) {
                            int shapeDepth = computeEdgeDepth(graph, node);
                            if (shapeDepth != activeDepth) {
                                if (activeDepth > -1) {
                                    onLayerEnd(target, activeDepth, useSecondary);
                                }
                                onLayerStart(target, shapeDepth, useSecondary);
                            }
                            painter.paintItem(target, shapeDepth, nodeShape);
                            activeDepth = shapeDepth;
                        }
                    }
                }
                // Closes the last run, which is open only if at least one element was painted.
                if (activeDepth > -1) {
                    onLayerEnd(target, activeDepth, useSecondary);
                }
                return;
            }
            // With user data set, every element is painted while holding that shared lock.
            int activeDepth = -1;
            Iterator items = layer.elements(graph, 3);
            while (items.hasNext()) {
                Object item = items.next();
                if (item instanceof TreeEntry) {
                    TreeEntry edge = (TreeEntry)item;
                    Label2 label = graph.getEdgeRealizer(edge);
                    // The lock is taken before the clip test, so the test and the paint both run
                    // under the same lock.
                    synchronized (lockForNode(edge)) {
                        if (intersectsNode(label, clipArea)) {
                            int labelDepth = computeNodeLevel(graph, edge);
                            if (labelDepth != activeDepth) {
                                if (activeDepth > -1) {
                                    onLayerEnd(target, activeDepth, useSecondary);
                                }
                                onLayerStart(target, labelDepth, useSecondary);
                            }
                            painter.paintLayer(target, labelDepth, label);
                            activeDepth = labelDepth;
                        }
                    }
                    continue;
                }
                if (item instanceof GraphNode) {
                    GraphNode node = (GraphNode)item;
                    ShapeNode nodeShape = graph.getNodeRealizer(node);
                    synchronized (lockForEdge(node)) {
                        if (intersectsElement(nodeShape, clipArea)) {
                            int shapeDepth = computeEdgeDepth(graph, node);
                            if (shapeDepth != activeDepth) {
                                if (activeDepth > -1) {
                                    onLayerEnd(target, activeDepth, useSecondary);
                                }
                                onLayerStart(target, shapeDepth, useSecondary);
                            }
                            painter.paintItem(target, shapeDepth, nodeShape);
                            activeDepth = shapeDepth;
                        }
                    }
                }
            }
            if (activeDepth > -1) {
                onLayerEnd(target, activeDepth, useSecondary);
            }
            return;
        }
        // When the primary layer is inactive, no depth is computed and the hooks are never called;
        // every element is painted with layer key -1.
        LayerPainter painter = null;
        if (useSecondary) {
            painter = new HighlightPainter(this, null);
        } else {
            painter = new ForwardingPainter(this, null);
        }
        if (!hasUserData()) {
            Iterator items = layer.elements(graph, 3);
            while (items.hasNext()) {
                Object item = items.next();
                if (item instanceof TreeEntry) {
                    Label2 label = graph.getEdgeRealizer((TreeEntry)item);
                    if (intersectsNode(label, clipArea)) {
                        painter.paintLayer(target, -1, label);
                    }
                    continue;
                }
                if (item instanceof GraphNode) {
                    ShapeNode nodeShape = graph.getNodeRealizer((GraphNode)item);
                    if (intersectsElement(nodeShape, clipArea)) {
                        painter.paintItem(target, -1, nodeShape);
                    }
                }
            }
            return;
        }
        {
            Iterator items = layer.elements(graph, 3);
            while (items.hasNext()) {
                Object item = items.next();
                if (item instanceof TreeEntry) {
                    TreeEntry edge = (TreeEntry)item;
                    Label2 label = graph.getEdgeRealizer(edge);
                    synchronized (lockForNode(edge)) {
                        if (intersectsNode(label, clipArea)) {
                            painter.paintLayer(target, -1, label);
                        }
                    }
                    continue;
                }
                if (item instanceof GraphNode) {
                    GraphNode node = (GraphNode)item;
                    ShapeNode nodeShape = graph.getNodeRealizer(node);
                    synchronized (lockForEdge(node)) {
                        if (intersectsElement(nodeShape, clipArea)) {
                            painter.paintItem(target, -1, nodeShape);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook called when a run of elements with equal depth begins. It does nothing by default, so
     * subclasses can set up per-depth graphics state here.
     */
    protected void onLayerStart(Graphics2D layerContext, int layerKey, boolean useSecondary) {
    }

    /**
     * Called after the last element of a run; it does nothing by default.
     */
    protected void onLayerEnd(Graphics2D layerContext, int layerKey, boolean useSecondary) {
    }

    /**
     * The default per-element paint hooks ignore layerKey and delegate to the matching draw and
     * highlight methods.
     */
    protected void paintElement(Graphics2D target, int layerKey, ShapeNode nodeShape) {
        drawElement(target, nodeShape);
    }

    protected void paintNode(Graphics2D target, int layerKey, Label2 label) {
        drawNode(target, label);
    }

    protected void paintElementHighlight(Graphics2D target, int layerKey, ShapeNode nodeShape) {
        highlightElement(target, nodeShape);
    }

    protected void paintNodeHighlight(Graphics2D target, int layerKey, Label2 label) {
        highlightNode(target, label);
    }

    /**
     * An edge label's depth is the greater of its two end nodes' depths; for ends of depth 0 and 2
     * it is 2.
     */
    protected int computeNodeLevel(Graph2 graph, TreeEntry edge) {
        return Math.max(computeEdgeDepth(graph, edge.getStartNode()), computeEdgeDepth(graph, edge.getEndNode()));
    }

    /**
     * Counts steps up the parent chain and stops when a parent's layer differs from the current
     * node's. A node whose parent has another level gives 0. A parentless node gives 1, because
     * the step past it is counted too. Without a controller the result is 0.
     */
    protected int computeEdgeDepth(Graph2 graph, GraphNode node) {
        int depth = 0;
        GraphController layoutHost = graph.getController();
        if (layoutHost != null) {
            GraphNode current = node;
            while (current != null) {
                GraphNode parent = layoutHost.getParent(current);
                if (parent != null && graph.getNodeRealizer(parent).getType() != graph.getNodeRealizer(current).getType()) {
                    return depth;
                }
                current = parent;
                depth++;
            }
            return depth;
        }
        return depth;
    }

    /**
     * Clears the surface and sets its clip from the already widened area, widened by margin once
     * more. For an area at (90,90) sized 70 by 60 with margin 10, it passes 80, 80, 170 and 160. A
     * bridge size of 0 leaves the surface empty after that. Otherwise every edge of the graph is
     * tested, not just those in a layer, and each intersecting label fills the surface.
     */
    protected void prepareSurface(RenderSurface target, Graph2 graph, Rectangle2D clipArea) {
        target.clear();
        target.setClip(clipArea.getMinX() - margin, clipArea.getMinY() - margin, clipArea.getMaxX() + margin, clipArea.getMaxY() + margin);
        if (target.getBridgeSize() == 0) {
            return;
        }
        EdgeIterator edgeCursor = graph.edges();
        while (edgeCursor.hasNode()) {
            Label2 label = graph.getEdgeRealizer(edgeCursor.getNode());
            if (intersectsNode(label, clipArea)) {
                label.fillSurface(target);
            }
            edgeCursor.advance();
        }
    }

    /**
     * Returns the surface only when the context's hint is keyed to the very graph the label
     * belongs to. It returns null for a null label, a label with no graph, a missing hint, or a
     * hint for another graph.
     */
    public static RenderSurface findSurface(Label2 label, Graphics2D context) {
        if (label != null && label.getGraph() != null) {
            SurfaceHint image = (SurfaceHint)context.getRenderingHint(SurfaceHints.KEY);
            if (image != null && image.getKey() == label.getGraph()) {
                return image.getSurface();
            }
        }
        return null;
    }

    public void setSecondaryVisible(boolean requestedVisible) {
        secondaryLayer.setShown(requestedVisible);
    }

    public boolean isSecondaryVisible() {
        return secondaryLayer.isShown();
    }

    /**
     * The scratch rectangle comes from FloatScratch.get and is reused, so its width and height are
     * reset to -1 before calcUnionRect fills in this node's bounds.
     */
    protected boolean intersectsElement(ShapeNode node, Rectangle2D clipArea) {
        FloatScratch scratch = FloatScratch.get();
        Rectangle2D.Double nodeBounds = scratch.bounds;
        nodeBounds.height = -1.0;
        nodeBounds.width = -1.0;
        node.calcUnionRect(nodeBounds);
        return nodeBounds.intersects(clipArea.getX(), clipArea.getY(), clipArea.getWidth(), clipArea.getHeight());
    }

    /**
     * Each edge label tests itself against the widened clip.
     */
    protected boolean intersectsNode(Label2 label, Rectangle2D clipArea) {
        return label.intersects(clipArea);
    }

    /**
     * Highlight pass: it widens the clip by the same margin as paintLayers, but prepares no
     * surface and installs no hint.
     */
    public void paintHighlights(Graphics2D target, Graph2 graph) {
        Rectangle clipArea = target.getClipBounds();
        if (clipArea == null) {
            clipArea = graph.computeBounds();
        }
        clipArea.x -= margin;
        clipArea.y -= margin;
        clipArea.width += 2 * margin;
        clipArea.height += 2 * margin;
        paintLayer(graph, target, clipArea, true);
    }

    protected void drawElement(Graphics2D target, ShapeNode node) {
        node.paint(target);
    }

    protected void highlightNode(Graphics2D target, Label2 label) {
        label.paintSketch(target);
    }

    protected void highlightElement(Graphics2D target, ShapeNode node) {
        node.paintSketch(target);
    }

    protected void drawNode(Graphics2D target, Label2 label) {
        label.paint(target);
    }

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object nextUserData) {
        this.userData = nextUserData;
    }

    protected boolean hasUserData() {
        return getUserData() != null;
    }

    /**
     * When user data is set, it is returned here and in lockForEdge, so all elements share one
     * lock; otherwise the element itself serves as the lock.
     */
    protected Object lockForNode(TreeEntry edge) {
        Object result = getUserData();
        if (result == null) {
            result = edge;
        }
        return result;
    }

    protected Object lockForEdge(GraphNode node) {
        Object result = getUserData();
        if (result == null) {
            result = node;
        }
        return result;
    }

    private final OverlayLayer primaryLayer;
    private final OverlayLayer secondaryLayer;
    /**
     * Extra space, in the clip's units, added on each side of the clip before painting; it is 10
     * by default.
     */
    private int margin = 10;
    private RenderSurface surface;
    /**
     * When non-null, switches painting to the locked branches and is itself the lock object.
     */
    private Object userData;
}
