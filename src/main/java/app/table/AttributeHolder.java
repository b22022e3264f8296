package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The generic node realizer: it paints, hit tests and sizes its node through the parts of a named
 * configuration from the {@link GenericNodeRealizerRegistry}, and carries style properties and
 * user data for those parts to read. Without a painter it paints its box.
 */
public class AttributeHolder extends ShapeNode {

    /**
     * The configuration in use; the registry sets it.
     */
    NodeRealizerConfig configuration = GenericNodeRealizerRegistry.INSTANCE.getDefault();

    /**
     * Insertion order is kept, so getStyleProperties lists entries in the order they were first
     * set.
     */
    private final Map styleProperties = new LinkedHashMap();

    private Object userData;

    public AttributeHolder() {
    }

    /**
     * Takes the source's configuration, style properties and user data when it is a generic
     * realizer too.
     */
    public AttributeHolder(ShapeNode source) {
        super(source);
        if (source instanceof AttributeHolder) {
            AttributeHolder holder = (AttributeHolder) source;
            // The configuration and the property values are shared with the source, not copied.
            configuration = holder.configuration;
            styleProperties.putAll(holder.styleProperties);
            userData = holder.userData;
        }
    }

    public ShapeNode createCopy(ShapeNode source) {
        return new AttributeHolder(source);
    }

    public static GenericNodeRealizerRegistry getRegistry() {
        return GenericNodeRealizerRegistry.INSTANCE;
    }

    public String getConfiguration() {
        return configuration.name;
    }

    /**
     * Takes the registered configuration of that name; an unknown name is refused.
     */
    public void setConfiguration(String name) {
        getRegistry().applyConfiguration(this, name);
    }

    public Object getStyleProperty(String key) {
        return styleProperties.get(key);
    }

    public void setStyleProperty(String key, Object value) {
        styleProperties.put(key, value);
        repaint();
    }

    public void removeStyleProperty(String key) {
        styleProperties.remove(key);
        repaint();
    }

    /**
     * The style properties, as entries of key and value.
     */
    public Set getStyleProperties() {
        // A read-only view: later changes to the properties show through it.
        return Collections.unmodifiableSet(styleProperties.entrySet());
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Lays out labels and ports for the new configuration.
     */
    void updateAttributes() {
        updateLayout();
    }

    void repaint() {
        invalidate();
    }

    protected void paintBackground(Graphics2D g) {
        // A painter replaces the whole default painting, fill and outline.
        if (configuration.nodePainter != null) {
            configuration.nodePainter.paint(this, g);
            return;
        }
        // The colour and stroke are put back after painting, so later painting is not affected.
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        if (getFillColor() != null) {
            g.setColor(getFillColor());
            g.fill(getFrame());
        }
        if (getLineColor() != null) {
            g.setColor(getLineColor());
            g.setStroke(getLineType());
            g.draw(getFrame());
        }
        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    public void paintSketch(Graphics2D g) {
        // An invisible realizer falls back to the default sketch.
        if (configuration.nodePainter != null && isVisible()) {
            configuration.nodePainter.paintSketch(this, g);
        } else {
            super.paintSketch(g);
        }
    }

    public boolean contains(double x, double y) {
        return configuration.hittable != null ? configuration.hittable.hitTest(this, x, y) : super.contains(x, y);
    }

    public boolean findIntersection(double ix, double iy, double ox, double oy, Point2D result) {
        return configuration.borderRealizer != null
            ? configuration.borderRealizer.findIntersection(this, ix, iy, ox, oy, result)
            : super.findIntersection(ix, iy, ox, oy, result);
    }

    public void calcUnionRect(Rectangle2D r) {
        if (configuration.fillRealizer == null) {
            super.calcUnionRect(r);
            return;
        }
        // The box from the fill realizer is widened by every label's box.
        configuration.fillRealizer.calcUnionRect(this, r);
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).calcUnionRect(r);
        }
    }

    /**
     * A configuration's label provider bounds the size: its label layout is the smallest size,
     * its label bounds the largest.
     */
    public void setSize(double width, double height) {
        // configuration is null while the ShapeNode constructor runs, since field initializers run
        // after it; overrides called from there must allow for that.
        if (configuration != null && configuration.labelProvider != null) {
            app.geom.YDimensionModel min = configuration.labelProvider.getLabelLayout(this);
            app.geom.YDimensionModel max = configuration.labelProvider.getLabelBounds(this);
            if (min != null) {
                width = Math.max(width, min.getWidth());
                height = Math.max(height, min.getHeight());
            }
            // The largest size is applied after the smallest, so it wins when they conflict: a
            // request of 30 with a smallest of 50 and a largest of 40 gives 40.
            if (max != null) {
                width = Math.min(width, max.getWidth());
                height = Math.min(height, max.getHeight());
            }
        }
        super.setSize(width, height);
    }

    protected void boundsChanged() {
        super.boundsChanged();
        if (configuration != null && configuration.layoutListener != null) {
            configuration.layoutListener.layoutChanged(this);
        }
    }

    public Label createLabel() {
        return configuration != null && configuration.nodeFactory != null ? configuration.nodeFactory.create(this) : super.createLabel();
    }

    public void setSelected(boolean selected) {
        // Read before the call changes the state, so the selection realizer hears only of real
        // changes.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed && configuration.selectionRealizer != null) {
            configuration.selectionRealizer.selectionChanged(this);
        }
    }
}
