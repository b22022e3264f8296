/*
 * On each mouse move, selects the image-list row at the pointer, so the selection follows hovering
 * without a click.
 */
package app.editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

class ListHoverSelector extends MouseMotionAdapter {
    private final JList imgList;
    private final ImagePopupMenu owner;

    ListHoverSelector(ImagePopupMenu menu, JList tmp) {
        this.owner = menu;
        this.imgList = tmp;
    }

    public void mouseMoved(MouseEvent e) {
        int mouse = this.imgList.locationToIndex(e.getPoint());
        this.imgList.setSelectedIndex(mouse);
    }
}
