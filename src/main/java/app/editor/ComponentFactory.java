package app.editor;

import java.util.Map;

/**
 * Makes the editor of an option item.
 */
public interface ComponentFactory {

    Editable createEditor(OptionItem item);

    /**
     * @param defaults options of the editor, which come before the item's properties
     */
    Editable createEditor(OptionItem item, Map defaults);
}
