package app.grid;

import app.table.InputEvent;

import java.awt.Cursor;

/**
 * Moves a row or column that is dragged by its header to the place of the row or column where it
 * is dropped, among that one's siblings; not deeper than the maximum level. The nodes in the
 * moved rows and columns move along. The move policy tells whether rows, columns or both move.
 */
public class RowColumnMover extends TableEditor {

    /**
     * A level is a Feature ancestor count, so top-level rows are level 0. MAX_VALUE means no
     * limit.
     */
    private int maxRowLevel = Integer.MAX_VALUE;

    private int maxColumnLevel = Integer.MAX_VALUE;

    private byte movePolicy = ROWS_AND_COLUMNS;

    private boolean extendedMovementHit;

    /**
     * Set on a press in acceptsEvent and cleared by stopEditing.
     */
    private Feature moving;

    public int getMaxRowLevel() {
        return maxRowLevel;
    }

    public void setMaxRowLevel(int level) {
        maxRowLevel = level;
    }

    public int getMaxColumnLevel() {
        return maxColumnLevel;
    }

    public void setMaxColumnLevel(int level) {
        maxColumnLevel = level;
    }

    public byte getMovePolicy() {
        return movePolicy;
    }

    public void setMovePolicy(byte policy) {
        movePolicy = policy;
    }

    public boolean isExtendedMovementHitEnabled() {
        return extendedMovementHit;
    }

    public void setExtendedMovementHitEnabled(boolean enabled) {
        extendedMovementHit = enabled;
    }

    public boolean isValidStartPosition(double x, double y) {
        return movableAt(x, y) != null;
    }

    private Feature movableAt(double x, double y) {
        FeatureLayer table = tableAt(x, y);
        Feature row = table != null && (movePolicy & ROWS) != 0 ? featureAt(table, x, y, true, extendedMovementHit) : null;
        return row != null || table == null || (movePolicy & COLUMNS) == 0 ? row : featureAt(table, x, y, false, extendedMovementHit);
    }

    /**
     * A press on a header starts a move.
     */
    public boolean acceptsEvent(InputEvent e) {
        seen(e);
        // Any event other than a press on a header drops a pending move.
        moving = isPress(e) ? movableAt(e.getX(), e.getY()) : null;
        if (moving != null) {
            startEditing();
        }
        return moving != null;
    }

    /**
     * The release puts the moved row or column in the place of the one under it.
     */
    public void applySelection(InputEvent e) {
        seen(e);
        if (moving == null || !isRelease(e)) {
            return;
        }
        Feature source = moving;
        // stopEditing clears moving, so the source is held locally first.
        stopEditing();
        Feature target = (Feature) (source.vertical ? source.layer.getSelectionTarget().findLineAt(e.getX(), e.getY())
            : source.layer.getSelectionTarget().findAreaAt(e.getX(), e.getY()));
        // Climbs from the innermost row or column under the drop point to the source's level or
        // above. Example: source at depth 1, found at depth 3: two steps up.
        while (target != null && depth(target) > depth(source)) {
            target = target.parent instanceof Feature ? (Feature) target.parent : null;
        }
        // Dropping on itself or inside its own subtree would make the source its own ancestor. The
        // target's depth becomes the source's new level, so it is checked against the maximum.
        if (target == null || target == source || isWithin(target, source)
            || depth(target) > (source.vertical ? maxRowLevel : maxColumnLevel)) {
            return;
        }
        // The index is read before setParent, since taking the source out of the same parent can
        // shift the target's index.
        int index = target.getIndex();
        if (source.vertical) {
            getTableSupport().setParent((LineFeature) source, (RowParent) target.parent);
            getTableSupport().setIndex((LineFeature) source, index);
        } else {
            getTableSupport().setParent((AreaFeature) source, (ColumnParent) target.parent);
            getTableSupport().setIndex((AreaFeature) source, index);
        }
    }

    private static boolean isWithin(Feature f, Feature ancestor) {
        // Only ancestors count, not f itself.
        for (Object p = f.parent; p instanceof Feature; p = ((Feature) p).parent) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    public void stopEditing() {
        moving = null;
        super.stopEditing();
    }

    public Cursor getCursor(InputEvent e) {
        seen(e);
        // The move cursor shows over any header where a press would start a move.
        return isValidStartPosition(e.getX(), e.getY()) ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : null;
    }
}
