package app.view.svg;

import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.net.URL;

/**
 * A node realizer that paints an SVG document over its box; without a document it paints its box.
 */
public class SvgNode extends ShapeNode {

    private SvgModel model;

    public SvgNode() {
    }

    public SvgNode(ShapeNode source) {
        super(source);
        // Only an SvgNode source brings a model; the model is cloned so that the two nodes do not
        // share a graphics tree.
        if (source instanceof SvgNode && ((SvgNode) source).model != null) {
            model = (SvgModel) ((SvgNode) source).model.clone();
        }
    }

    public ShapeNode createCopy(ShapeNode source) {
        return new SvgNode(source);
    }

    public SvgModel getModel() {
        return model;
    }

    public void setModel(SvgModel model) {
        this.model = model;
        // Invalidates the node so that the new document is shown.
        invalidate();
    }

    /**
     * Shows the document at the URL.
     */
    public void setModel(URL url) {
        setModel(new SvgModel(url));
    }

    protected void paintBackground(Graphics2D g) {
        // getBounds may build the document here; an unreadable document falls back to the sketch.
        if (model == null || model.getBounds() == null) {
            paintSketch(g);
        } else {
            model.paint(g, getX(), getY(), getWidth(), getHeight());
        }
    }
}
