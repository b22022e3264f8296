package app.editor;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * The tooltip of the editors' cell renderers.
 */
class HtmlToolTip extends JToolTip {

    static boolean isHtml(String text) {
        return BasicHTML.isHTMLString(text);
    }

    static boolean isEmptyText(String text) {
        // Null and "" count as empty. Text made only of spaces does not.
        return text == null || text.length() == 0;
    }
}
