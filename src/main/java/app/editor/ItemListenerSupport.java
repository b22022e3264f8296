package app.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors and listeners of an option item. An event goes to every editor that adopts the
 * item's changes, then to every listener.
 */
final class ItemListenerSupport {

    private final List editors;
    private final List listeners = new ArrayList();

    ItemListenerSupport(OptionItem item, int size) {
        // size is only the starting capacity. The list grows as editors are added.
        editors = new ArrayList(size);
    }

    void addEditor(Editable editor) {
        editors.add(editor);
    }

    void removeEditor(Editable editor) {
        editors.remove(editor);
    }

    List getEditors() {
        return editors;
    }

    void addListener(OptionItemListener listener) {
        listeners.add(listener);
    }

    void removeListener(OptionItemListener listener) {
        listeners.remove(listener);
    }

    /**
     * Editors and listeners are copied first, so one of them may register or remove another.
     */
    void fireEvent(OptionItemEvent event) {
        Editable[] eds = (Editable[]) editors.toArray(new Editable[editors.size()]);
        for (int i = 0; i < eds.length; i++) {
            // An editor that does not adopt changes keeps the value it shows. Listeners still hear
            // the event.
            if (eds[i].isAutoAdopt()) {
                event.applyTo(eds[i]);
            }
        }
        // Listeners run after all editors, so they see the editors already updated.
        OptionItemListener[] ls = (OptionItemListener[]) listeners.toArray(new OptionItemListener[listeners.size()]);
        for (int i = 0; i < ls.length; i++) {
            ls[i].itemChanged(event);
        }
    }
}
