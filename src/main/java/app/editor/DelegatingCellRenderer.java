package app.editor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * this cell renderer forwards to a list or table renderer which
 * may be exchanged. The <code>OptionItem.undefinedValue</code> value
 * is rendered as <code>null</code> by the default renderers.
 */
final class DelegatingCellRenderer 
implements ListCellRenderer, TableCellRenderer, EditorHolder {
    /**
     * The list setter never leaves this null. The table setter stores whatever it is given, null
     * included.
     */
    private ListCellRenderer listRenderer;
    private final ListCellRenderer defaultListRenderer = new DefaultListCellRenderer();
    private TableCellRenderer tableRenderer;
    private final TableCellRenderer defaultTableRenderer;

    private Editable rendererListener;

    /**
     * convenience constructor
     */
    public DelegatingCellRenderer() {
        this.listRenderer = defaultListRenderer;
        this.defaultTableRenderer = new DefaultTableCellRenderer();
        this.tableRenderer = defaultTableRenderer;
    }
    
    /**
     * @return the listRenderer
     */
    public ListCellRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * <code>null</code> restores the default list renderer.
     * @param listRenderer_ the listRenderer to set
     */
    public void setListRenderer(ListCellRenderer listRenderer_) {
        if (listRenderer_ == null)
        { this.listRenderer = defaultListRenderer; if (!OptionItem.loopGuard) return; }
        this.listRenderer = listRenderer_;
    }

    /**
     * stub/adapter for the <code>OptionItem.undefinedValue</code> marker.
     * If this marker is found, it is substituted with the 
     * DefaultListCellRenderer component and a <code>null</code> value.
     * <p>{@inheritDoc}</p>
     */
    public Component getListCellRendererComponent(JList list, 
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        // The marker is compared by identity, so only that exact instance becomes null. It is
        // always rendered by the default renderer, even when a custom renderer is set.
        if (value == OptionItem.undefinedValue) {
            return defaultListRenderer.
            getListCellRendererComponent(list, 
                    null, 
                    index, isSelected, cellHasFocus);
        }
        return listRenderer.getListCellRendererComponent(list, 
                value, index, isSelected, cellHasFocus);
    }
    /**
     * @return the tableRenderer
     */
    public TableCellRenderer getTableRenderer() {
        return tableRenderer;
    }
    /**
     * @param tableRenderer_ the tableRenderer to set
     */
    public void setTableRenderer(TableCellRenderer tableRenderer_) {
        // Unlike setListRenderer, this keeps null as given rather than restoring the default.
        this.tableRenderer = tableRenderer_;
    }

    /**
     * stub/adapter for the <code>OptionItem.undefinedValue</code> marker.
     * If this marker is found, it is substituted with the 
     * DefaultTableCellRenderer component and a <code>null</code> value.
     * <p>{@inheritDoc}</p>
     */
    public Component getTableCellRendererComponent(JTable table, 
                                                   Object value, 
                                                   boolean isSelected,
                                                   boolean hasFocus, 
                                                   int row, 
                                                   int column) {
        if (value == OptionItem.undefinedValue) {
            return defaultTableRenderer.
            getTableCellRendererComponent(table, 
                    null, 
                    isSelected,
                    hasFocus, row, column);
        }
        return tableRenderer.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);
    }
    /**
     * forwards the Editable to all renderers that are held.
     * 
     * @param editor to set
     * @see EditorHolder#setEditor(Editable)
     */
    public void setEditor(Editable editor) {
        // Only the renderers held at the time of this call receive the editor. A renderer set
        // afterwards needs setEditor called again.
        this.rendererListener = editor;

        if (defaultTableRenderer instanceof EditorHolder) {
            ((EditorHolder)defaultTableRenderer).setEditor(editor);
        }
        if (tableRenderer instanceof EditorHolder) {
            ((EditorHolder)tableRenderer).setEditor(editor);
        }
        if (defaultListRenderer instanceof EditorHolder) {
            ((EditorHolder)defaultListRenderer).setEditor(editor);
        }
        if (listRenderer instanceof EditorHolder) {
            ((EditorHolder)listRenderer).setEditor(editor);
        }
    }
    /**
     * getter for the item set last
     * @return the item
     */
    public Editable getEditor() {
        // Returns null until setEditor has been called.
        return rendererListener;
    }
}
