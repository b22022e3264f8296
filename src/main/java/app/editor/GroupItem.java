package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A section of an option handler: a named item whose value is the list of its member items. Its
 * editor shows the members' editors with their titles.
 */
public class GroupItem extends OptionItem {

    private final List items = new ArrayList();

    public GroupItem(String name) {
        super(name);
    }

    public String typeName() {
        return "Group";
    }

    public Object getValue() {
        // A live read-only view: later calls to add show through it, but callers cannot change the
        // list.
        return Collections.unmodifiableList(items);
    }

    /**
     * The members are fixed by add; this does nothing.
     */
    public void setValue(Object value) {
    }

    public void resetValue() {
        // Resets each member in turn. The section holds no value of its own.
        for (int i = 0; i < items.size(); i++) {
            getOption(i).resetValue();
        }
    }

    public OptionItem add(OptionItem item) {
        items.add(item);
        return item;
    }

    public int size() {
        return items.size();
    }

    public OptionItem getOption(int index) {
        return (OptionItem) items.get(index);
    }
}
