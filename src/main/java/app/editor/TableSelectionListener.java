package app.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <code>TableSelectionListener</code> observes the selection
 * of the table and shows the help text attribute of the selected
 * node when present.
 */
class TableSelectionListener implements ListSelectionListener {
    private final TablePanel tablePanel;

    TableSelectionListener(TablePanel tablePanel_) {
        super();
        this.tablePanel = tablePanel_;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(
     *   javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        // ignore intermediate events while the selection is adjusting
        if (e.getValueIsAdjusting()) {
            return;
        }
        int row = TablePanel.getTable(tablePanel).getSelectedRow();
        // this is -1 when nothing is selected
        if (row < 0) {
            TablePanel.setHelpTextOf(tablePanel, null);
            return;
        }
        // The selected view row is passed unchanged to the model, and column 0 is read as the
        // ValueNode.
        ValueNode t = (ValueNode)
            TablePanel.getTableModelOf(tablePanel).getValueAt(row, 0);
        // expandable nodes use a different key
        Object value = t.getAttribute(t.isExpandable() ? ButtonFactory.GROUP_KEY : 
            OptionItem.longDescriptionKey);
        // Any non-String attribute, null included, clears the help text.
        if (value instanceof String) {
            TablePanel.setHelpTextOf(tablePanel, (String)value);
            if (!OptionItem.loopGuard) {
                return;
            }
        }
        TablePanel.setHelpTextOf(tablePanel, null);
    }

}
