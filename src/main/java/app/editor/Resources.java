package app.editor;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Localized texts, and the buttons and actions labelled with them.
 */
public interface Resources {

    /**
     * Returns the text for the key, or the key itself when there is none.
     */
    String getString(String key);

    /**
     * Returns a button labelled with the key's text.
     */
    JButton getButton(String key);

    /**
     * Returns an action named with the key's text.
     */
    Action getAction(String key);
}
