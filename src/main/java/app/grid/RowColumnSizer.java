package app.grid;

import app.table.InputEvent;
import app.table.Paintable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Resizes the row (or column) whose lower (or right) border is dragged: the press must be within
 * epsilon of the border. While dragging, a line shows the new border if the drawable is enabled;
 * the release sets the size. With the policy MOVE_CONTENTS, the nodes beyond the border move by
 * the change; with KEEP_CONTENTS they stay.
 */
public class RowColumnSizer extends TableEditor {

    public static final byte MOVE_CONTENTS = 0;

    public static final byte KEEP_CONTENTS = 1;

    private byte resizePolicy = MOVE_CONTENTS;

    private boolean resizeDrawable = true;

    /**
     * The distance allowed on either side of a border, inclusive: |point - border| <= 3 counts.
     */
    private double epsilon = 3;

    private Feature sizing;

    /**
     * Both are coordinates along the resize axis: y for rows, x for columns.
     */
    private double start;

    private double now;

    private final Paintable feedback = new Paintable() {
        public void paint(Graphics2D g) {
            g.setColor(Color.gray);
            g.setStroke(new BasicStroke(1));
            g.draw(line());
        }

        public Rectangle getBounds() {
            return line().getBounds();
        }
    };

    public byte getResizePolicy() {
        return resizePolicy;
    }

    public void setResizePolicy(byte policy) {
        resizePolicy = policy;
    }

    public boolean isTableResizeDrawableEnabled() {
        return resizeDrawable;
    }

    public void setTableResizeDrawableEnabled(boolean enabled) {
        resizeDrawable = enabled;
    }

    public double getEpsilon() {
        return epsilon;
    }

    public void setEpsilon(double epsilon) {
        this.epsilon = epsilon;
    }

    public boolean isValidStartPosition(double x, double y) {
        return borderAt(x, y) != null;
    }

    /**
     * The innermost row or column whose lower or right border lies within epsilon of the point.
     */
    private Feature borderAt(double x, double y) {
        FeatureLayer table = tableAt(x, y);
        if (table == null) {
            return null;
        }
        // Rows come first, so a row border near the point wins over a column border there.
        Feature row = nearest(table.getSelectionTarget().getRows(), y, x);
        return row != null ? row : nearest(table.getSelectionTarget().getColumns(), x, y);
    }

    /**
     * "along" is measured against the border, and "across" must lie in the feature's span on the
     * other axis. Children are searched before the feature itself, so where a child's border meets
     * its parent's, the innermost wins.
     */
    private Feature nearest(List features, double along, double across) {
        for (int i = 0; i < features.size(); i++) {
            Feature f = (Feature) features.get(i);
            Rectangle2D b = f.getBounds();
            Feature inner = nearest(f.children, along, across);
            if (inner != null) {
                return inner;
            }
            double end = f.vertical ? b.getMaxY() : b.getMaxX();
            double from = f.vertical ? b.getMinX() : b.getMinY();
            double to = f.vertical ? b.getMaxX() : b.getMaxY();
            if (Math.abs(along - end) <= epsilon && across >= from && across <= to) {
                return f;
            }
        }
        return null;
    }

    public boolean acceptsEvent(InputEvent e) {
        seen(e);
        // Only a press can start a resize. Any other event clears it.
        sizing = e.getType() == MouseEvent.MOUSE_PRESSED ? borderAt(e.getX(), e.getY()) : null;
        if (sizing != null) {
            start = sizing.vertical ? e.getY() : e.getX();
            now = start;
            startEditing();
        }
        return sizing != null;
    }

    /**
     * A drag moves the border line, the release sets the size.
     */
    public void applySelection(InputEvent e) {
        seen(e);
        if (sizing == null) {
            return;
        }
        // This updates on every event, the release included, so the release position sets the
        // size.
        now = sizing.vertical ? e.getY() : e.getX();
        if (e.getType() == MouseEvent.MOUSE_DRAGGED && resizeDrawable && view != null) {
            // Removing before adding keeps one copy of the feedback in the view, however many
            // drags arrive.
            view.removeDrawable(feedback);
            view.addDrawable(feedback);
        } else if (isRelease(e)) {
            Feature f = sizing;
            // stopEditing removes the feedback and clears sizing, so the feature is held locally.
            stopEditing();
            // Example: a height of 40, press at y = 100, release at y = 112 gives 52.
            double size = f.getExtent() + now - start;
            boolean fixed = resizePolicy == KEEP_CONTENTS;
            if (f.vertical) {
                getTableSupport().setSize((LineFeature) f, size, fixed);
            } else {
                getTableSupport().placeItem((AreaFeature) f, size, fixed);
            }
        }
    }

    public void stopEditing() {
        if (view != null) {
            view.removeDrawable(feedback);
        }
        sizing = null;
        super.stopEditing();
    }

    private Line2D line() {
        // The line spans the whole table frame. With nothing being sized it degenerates at the
        // origin.
        Rectangle2D b = sizing == null ? new Rectangle2D.Double() : sizing.layer.getFrame();
        return sizing != null && sizing.vertical ? new Line2D.Double(b.getMinX(), now, b.getMaxX(), now)
            : new Line2D.Double(now, b.getMinY(), now, b.getMaxY());
    }

    public Cursor getCursor(InputEvent e) {
        seen(e);
        Feature f = borderAt(e.getX(), e.getY());
        // A row's border moves up and down (S_RESIZE) and a column's moves left and right
        // (E_RESIZE).
        return f == null ? null : Cursor.getPredefinedCursor(f.vertical ? Cursor.S_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR);
    }
}
