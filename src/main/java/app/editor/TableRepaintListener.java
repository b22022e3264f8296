/*
 * Repaints the whole table on any property change, whatever the property or its values.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * A PropertyChangeListener that repaints a JTable.
 */
final class TableRepaintListener implements PropertyChangeListener {
    final JTable table;

    TableRepaintListener(JTable table) {
        this.table = table;
    }
    public void propertyChange(PropertyChangeEvent evt) {
        table.repaint();
    }
}
