/*
 * Once its popup menu is about to hide, detaches itself from the menu and removes the view's mouse
 * recorder from the canvas component, as a motion listener and/or a mouse listener depending on
 * the two flags given at construction.
 */
package app.table;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Removes the view's mouse recorder from its component once the popup menu becomes invisible.
 */
class PopupMenuCleanupListener implements PopupMenuListener {

  private final JPopupMenu popup;
  private final boolean recordMotion;
  private final boolean recordMouse;
  private final GraphView view;

  PopupMenuCleanupListener(GraphView view, JPopupMenu popup, boolean recordMotion, boolean recordMouse) {
    this.view = view;
    this.popup = popup;
    this.recordMotion = recordMotion;
    this.recordMouse = recordMouse;
  }

  public void popupMenuCanceled(PopupMenuEvent event1) {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent event1) {
    // Removing itself here makes this listener act once per registration; a cancel alone does
    // nothing, since cleanup waits for the menu to hide.
    popup.removePopupMenuListener(this);

    if (recordMotion) {
      GraphView.getCanvasComponent(view).removeMouseMotionListener(GraphView.getMouseRecorder(view));
    }

    if (recordMouse) {
      GraphView.getCanvasComponent(view).removeMouseListener(GraphView.getMouseRecorder(view));
    }
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent event1) {
  }
}
