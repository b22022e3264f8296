/*
 * A list cell renderer that tolerates a ClassCastException raised while setting or painting its
 * text, but only when the current text is html; any other such exception is rethrown. Tooltips are
 * created as HtmlToolTip instances bound to this renderer.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JToolTip;

class SafeListCellRenderer extends DefaultListCellRenderer {
    public void setText(String text) {
        try {
            super.setText(text);
        } catch (ClassCastException cce) {
            // Swallowed only for html text; anything else is rethrown.
            try {
                if (isHtmlText(getText())) {
                    return;
                }
            } catch (ClassCastException cce2) {
                throw cce2;
            }
            throw cce;
        }
    }
    protected void paintComponent(Graphics g) {
        // As in setText, a ClassCastException is swallowed for html text.
        try {
            super.paintComponent(g);
        } catch (ClassCastException cce) {
            try {
                if (isHtmlText(getText())) {
                    return;
                }
            } catch (ClassCastException cce2) {
                throw cce2;
            }
            throw cce;
        }
    }
    public JToolTip createToolTip() {
        JToolTip tip = new HtmlToolTip();
        tip.setComponent(this);
        return tip;
    }
    /**
     * Delegates to HtmlToolTip so that the renderer and its tooltip agree on what counts as html.
     */
    static boolean isHtmlText(String text) {
        return HtmlToolTip.isHtml(text);
    }
}
