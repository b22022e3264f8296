package app.table;

import java.awt.Cursor;

/**
 * Something in a view that handles some mouse events itself, before the edit mode does: the edit
 * mode hands a click to the first interaction mode that accepts it, and shows the cursor the first
 * one asks for as the mouse moves.
 */
public interface InteractionMode {

    /**
     * True claims the click, so later modes and the edit mode do not get it.
     */
    boolean acceptsEvent(InputEvent event);

    void applySelection(InputEvent event);

    /**
     * The cursor to show at the event, or null.
     */
    Cursor getCursor(InputEvent event);
}
