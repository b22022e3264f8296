/*
 * Provides a fixed three-column TableColumnModel for a toggle, a names and a values column, each
 * bound to the model column of the same index. The column set never changes: adding or removing
 * throws, and the move, margin and selection setters do nothing. Listeners are not stored and this
 * class fires no column-model events. Column selection is always off, and no column is ever
 * reported as selected.
 */
package app.editor;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class NamedColumnModel implements TableColumnModel {
    
    /**
     * getColumnIndex matches these identifiers with equals, so any equal string finds its column.
     */
    static final Object toggleIdentifier = "toggle";
    static final Object namesIdentifier = "names";
    static final Object valuesIdentifier = "values";
    final TableColumn toggleColumn;
    final TableColumn namesColumn;
    final TableColumn valuesColumn;
    /**
     * setSelectionModel ignores its argument, so this model stays the one created in the
     * constructor.
     */
    ListSelectionModel selectionModel;

    public NamedColumnModel() {
        
        super();
        
        toggleColumn = new TableColumn(0);
        toggleColumn.setIdentifier(toggleIdentifier);
        
        namesColumn = new TableColumn(1);
        namesColumn.setIdentifier(namesIdentifier);
        
        valuesColumn = new TableColumn(2);
        valuesColumn.setIdentifier(valuesIdentifier);
        
        selectionModel = new DefaultListSelectionModel();
        
    }
    
    public int getColumnCount() { 
        return 3; 
    }
    
    /**
     * Reports a margin of 1 whatever value setColumnMargin is given.
     */
    public int getColumnMargin() { 
        return 1; 
    }
    
    public void setColumnMargin(int columnMargin) {
    }
    
    public int getSelectedColumnCount() { 
        return 0; 
    }
    
    /**
     * Sums the three column widths with no margin added.
     */
    public int getTotalColumnWidth() {
        return toggleColumn.getWidth() + namesColumn.getWidth() + valuesColumn.getWidth();
    }
    
    public boolean getColumnSelectionAllowed() {
        return false;
    }
    
    public void setColumnSelectionAllowed(boolean flag) {
    }
    
    public void moveColumn(int columnIndex, int newIndex) {
    }
    
    public int[] getSelectedColumns() {
        return new int[0];
    }
    
    /**
     * Throws IllegalArgumentException for any other identifier, null included, rather than
     * returning -1.
     */
    public int getColumnIndex(Object identifier) {
        if (toggleIdentifier.equals(identifier))
            return 0;
        else if (namesIdentifier.equals(identifier))
            return 1;
        else if (valuesIdentifier.equals(identifier))
            return 2;
        else
            throw new IllegalArgumentException("Invalid column identifier: " + identifier);
    }
    
    public TableColumn getColumn(int index) {
        switch (index) {
            case 0:
                return toggleColumn;
            case 1:
                return namesColumn;
            case 2:
                return valuesColumn;
            default:
                throw new IllegalArgumentException("Invalid column index: " + index);
        }
    }
    
    /**
     * Walks the columns left to right by cumulative width. For example, with widths 20, 100 and
     * 200, x 50 maps to column 1, while x 320 or more maps to -1, as does any negative x.
     */
    public int getColumnIndexAtX(int xPosition) {
        
        if (xPosition < 0)
            return -1;
        
        int toggleColumnWidth = toggleColumn.getWidth();
        if (xPosition < toggleColumnWidth)
            return 0;
        
        int namesColumnWidth = namesColumn.getWidth();
        if (xPosition < toggleColumnWidth + namesColumnWidth)
            return 1;
        
        int valuesColumnWidth = valuesColumn.getWidth();
        if (xPosition < toggleColumnWidth + namesColumnWidth + valuesColumnWidth)
            return 2;
        
        return -1;
        
    }
    
    public Enumeration getColumns() {
        // The enumeration is a ColumnEnumeration built over this model.
        return new ColumnEnumeration(this);
    }
    
    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }
    
    public void setSelectionModel(ListSelectionModel newModel) {
    }
    
    /**
     * The column set is fixed, so structural changes are refused.
     */
    public void addColumn(TableColumn aColumn) {
        throw new UnsupportedOperationException();
    }
    
    public void removeColumn(TableColumn column) {
        throw new UnsupportedOperationException();
    }
    
    public void addColumnModelListener(TableColumnModelListener x) {
    }
    
    public void removeColumnModelListener(TableColumnModelListener x) {
    }
    
}
