package app.editor;

import java.util.Map;

/**
 * A store of settings as trees of maps under key prefixes.
 */
public interface PropertyStore {

    /**
     * Returns the settings under the prefix as a tree of maps.
     */
    Map getSubtree(String prefix);

    void storeSubtree(String prefix, Map tree);
}
