package app.editor;

import javax.swing.JComponent;

/**
 * The row of a section in a property sheet; its children are the rows of the section's items, shown
 * while the row is expanded.
 */
class TreeItem extends CompositeEditor implements ValueNode {

    private final GroupItem group;
    /**
     * Sections start expanded.
     */
    private boolean expanded = true;

    TreeItem(GroupItem group) {
        this.group = group;
    }

    GroupItem getGroup() {
        return group;
    }

    boolean isExpanded() {
        return expanded;
    }

    /**
     * This only flips the flag; the sheet shows the change after the table model's
     * fireTableDataChanged rebuilds its rows.
     */
    void setExpanded(boolean flag) {
        expanded = flag;
    }

    public boolean isExpandable() {
        return true;
    }

    public Object getAttribute(String name) {
        // Attributes are the group's own properties.
        return group.getProperty(name);
    }

    /**
     * A row is drawn by the sheet's table; it has no component of its own.
     */
    public JComponent getComponent() {
        return null;
    }
}
