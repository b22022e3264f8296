package app.table;

import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * A tool tip that leaves out the ClassCastException that Swing's HTML view may throw while it
 * sets or paints HTML text.
 */
class SafeToolTip extends JToolTip {

    /**
     * Whether the text is one the tool tip shows as HTML.
     */
    static boolean canShow(String text) {
        return BasicHTML.isHTMLString(text);
    }

    /**
     * Swallowed only while the current tip text is HTML; any other ClassCastException is rethrown,
     * so unrelated type errors still surface.
     */
    public void setTipText(String text) {
        try {
            super.setTipText(text);
        } catch (ClassCastException e) {
            if (!canShow(getTipText())) {
                throw e;
            }
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException e) {
            if (!canShow(getTipText())) {
                throw e;
            }
        }
    }
}
