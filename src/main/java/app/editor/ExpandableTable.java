package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The table of a property sheet, with the fixed toggle, name and value columns. A click into the
 * toggle column of a section's row expands or collapses the section.
 */
final class ExpandableTable extends JTable {

    ExpandableTable(final ParameterTableModel model) {
        super(model, new NamedColumnModel());
        // The click handler treats column 0 as the toggle column, so the columns must stay where
        // they are.
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (row >= 0 && columnAtPoint(e.getPoint()) == 0) {
                    // Only a section's row holds a TreeItem in column 0. A click on an item row
                    // does nothing.
                    Object node = model.getValueAt(row, 0);
                    if (node instanceof TreeItem) {
                        TreeItem section = (TreeItem) node;
                        section.setExpanded(!section.isExpanded());
                        model.fireTableDataChanged();
                    }
                }
            }
        });
    }
}
