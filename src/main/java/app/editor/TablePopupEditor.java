/*
 * Color editor for a table cell that either shows a popup menu under the edited cell or opens a
 * color chooser, then stops cell editing and refocuses the table. Showing the popup sets the table
 * editor's ignore-stop flag, and onPopupClosed clears it before calling stopCellEditing.
 */
package app.editor;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class TablePopupEditor extends PopupEditorBase {
    private final TableEditor tableEditor;

    TablePopupEditor(TableEditor tableEditor, ColorItem etr, Resources etc, Map reference, EditorOptions o) {
        super(etr,etc,reference,o);
        this.tableEditor = tableEditor;
    }

    public void onPopupClosed(JPopupMenu menu,Object v_) {
        super.onPopupClosed(menu,v_);
        // Cleared first so the following stopCellEditing is not ignored.
        TableEditor.setIgnoreStop(tableEditor,false);
        tableEditor.stopCellEditing();
        tableEditor.focusTable();
    }

    public void onCancel() {
        tableEditor.cancelCellEditing();
        tableEditor.focusTable();
    }

    void initEditor(OptionItem optionItem,Map map) {
       super.initEditor(optionItem,map);
       editorWrapper = new TableCellWidget(textComponent);
    }

    void applyToTable()
    {
       pickColor((JTable)TableEditor.getTableRef(tableEditor).get());
    }

    void pickColor(JComponent target)
    {
       attachClientProperty(target);
       Color cbgColor = ColorChooser.chooseColor(target,"",(Color)getValue(),context);

       if (cbgColor!= null) {
          // when cancelled nothing will happen
          setValue(cbgColor);
       }
       // Runs whether or not a color was chosen, so a cancelled chooser still ends editing.
       tableEditor.stopCellEditing();
       tableEditor.focusTable();
    }

    void showPopupOnTable(boolean alignInline)
    {
        JTable table = (JTable)TableEditor.getTableRef(tableEditor).get();
        showPopupAt(table,alignInline);
    }

    void showPopupAt(JComponent target,boolean alignInline)
    {
        attachClientProperty(target);
        TableEditor.setIgnoreStop(tableEditor,true);
        JPopupMenu popupMenu = getPopup(target).getMenu();
        JTable table = (JTable) target;
        Rectangle cR = table.getCellRect(TableEditor.getEditRow(tableEditor),TableEditor.getEditColumn(tableEditor),true);
        int cellXOffset;
        // Inline puts the popup's left edge at the cell's left; otherwise its right edge meets the
        // cell's right, e.g. a 120-wide cell at x=40 with a 200-wide popup gives x=40+120-200=-40.
        if (alignInline) {
            cellXOffset = 0;
        } else
            cellXOffset = cR.width - popupMenu.getPreferredSize().width;

        popupMenu.show(target,cR.x + cellXOffset,cR.y+cR.height);
    }

    private void attachClientProperty(JComponent target) {
        target.putClientProperty(ColorChooser.CLIENT_KEY,
            new EditorClientProperty(context,target));
    }
}
