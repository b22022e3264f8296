package app.editor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class OptionEditorTest {

    /**
     * Builds one item of each kind in two groups. The tests below rely on these names and values:
     * margin 5, scale 1.5, quality bounded to 1..100 and zoom to 0..2.
     */
    static ParameterSet handler() {
        ParameterSet ps = new ParameterSet("image");
        ps.addGroup("size");
        ps.addBool("antialias", true);
        ps.addInt("quality", 75, 1, 100);
        ps.addInt("margin", 5);
        ps.addDouble("scale", 1.5);
        ps.addDouble("zoom", 0.5, 0.0, 2.0);
        ps.addEnum("clip", new String[]{"graph", "view"}, 0);
        ps.addGroup("style");
        ps.addString("title", "plain");
        ps.add(new ColorItem("fill", Color.red));
        ps.add(new FileOptionItem("file", ""));
        ps.add(new PasswordItem("key", "secret"));
        ps.add(new ChoiceItem("comment", "read only"));
        ps.add(new ImageOptionItem("icon", new ImageValue(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), null)));
        return ps;
    }

    /**
     * Depth-first search of the editor tree for the editor bound to this exact item, compared by
     * identity. Returns null if no editor holds it.
     */
    static Editable editorOf(Node2 root, OptionItem item) {
        if (root instanceof Editable && ((Editable) root).getItem() == item) {
            return (Editable) root;
        }
        if (root instanceof NodeContainer) {
            NodeContainer c = (NodeContainer) root;
            for (int i = 0; i < c.getChildCount(); i++) {
                Editable e = editorOf(c.getChild(i), item);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search of the Swing tree, c included, for the first component of the given type.
     * Returns null if there is none.
     */
    static Component find(Component c, Class type) {
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void factoryPicksTheEditorByItemType() {
        ParameterSet ps = handler();
        Node2 editor = new DefaultEditorFactory().createEditor(ps);
        // With two groups the root editor is a tabbed panel.
        assertTrue(editor instanceof TabbedEditorPanel);
        assertTrue(editorOf(editor, ps.getGroup(0)) instanceof GroupEditor);
        assertTrue(editorOf(editor, ps.getItem("antialias")) instanceof CheckBoxEditor);
        // Numbers with bounds, such as quality and zoom, get a slider. The unbounded margin gets a
        // plain text field.
        assertTrue(editorOf(editor, ps.getItem("quality")) instanceof NumberSliderEditor);
        assertTrue(editorOf(editor, ps.getItem("margin")) instanceof TextFieldEditor2);
        assertTrue(editorOf(editor, ps.getItem("zoom")) instanceof NumberSliderEditor);
        assertTrue(editorOf(editor, ps.getItem("clip")) instanceof ArrayEditor);
        assertTrue(editorOf(editor, ps.getItem("fill")) instanceof ColorButtonEditor);
        assertTrue(editorOf(editor, ps.getItem("file")) instanceof TextFieldActionEditor);
        // The password item is identified by its component, a JPasswordField, not by the editor
        // class.
        assertTrue(editorOf(editor, ps.getItem("key")).getComponent() instanceof JPasswordField);
        Editable comment = editorOf(editor, ps.getItem("comment"));
        assertTrue(comment instanceof TextAreaItemEditor);
        // The comment item shows a text area that cannot be edited.
        assertFalse(((JTextArea) find(comment.getComponent(), JTextArea.class)).isEditable());
        assertTrue(editorOf(editor, ps.getItem("icon")) instanceof IconOptionEditor);
    }

    @Test
    public void disablingASectionPausesItsEditors() {
        ParameterSet ps = handler();
        // Margin carries the switch key. Scale is disabled on its own before the section is
        // paused.
        ps.getItem("margin").setProperty(GroupEditor.SWITCH_KEY, Boolean.TRUE);
        ps.getItem("scale").setEnabled(false);
        Node2 editor = new DefaultEditorFactory().createEditor(ps);
        editorOf(editor, ps.getGroup(0)).setEnabled(false);
        assertFalse(editorOf(editor, ps.getItem("quality")).isEnabled());
        assertFalse(editorOf(editor, ps.getItem("margin")).isEnabled());
        editorOf(editor, ps.getGroup(0)).setEnabled(true);
        assertTrue(editorOf(editor, ps.getItem("quality")).isEnabled());
        assertTrue(editorOf(editor, ps.getItem("margin")).isEnabled());
        // Re-enabling the section restores only what the section paused, so scale, disabled
        // beforehand, stays off.
        assertFalse(editorOf(editor, ps.getItem("scale")).isEnabled());
    }

    @Test
    public void editingAndCommittingChangesTheItems() {
        ParameterSet ps = handler();
        Node2 editor = new DefaultEditorFactory().createEditor(ps);
        ((JCheckBox) editorOf(editor, ps.getItem("antialias")).getComponent()).doClick();
        JTextField margin = (JTextField) editorOf(editor, ps.getItem("margin")).getComponent();
        margin.setText("12");
        ((JComboBox) editorOf(editor, ps.getItem("clip")).getComponent()).setSelectedItem("view");
        JTextComponent title = (JTextComponent) find(editorOf(editor, ps.getItem("title")).getComponent(), JTextComponent.class);
        title.setText("bold");
        // nothing reaches the items before the editor commits
        assertTrue(ps.getBool("antialias"));
        // Commit writes every pending edit to its item in one go.
        editor.commit();
        assertFalse(ps.getBool("antialias"));
        assertEquals(12, ps.getInt("margin"));
        assertEquals("view", ps.getString("clip"));
        assertEquals("bold", ps.getString("title"));
        // a new value of an item comes to its editor
        ps.getItem("margin").setValue(new Integer(3));
        assertEquals("3", margin.getText());
    }

    @Test
    public void editingACellOfThePropertySheetChangesTheItem() {
        ParameterSet ps = handler();
        Node2 sheet = new ButtonFactory().createEditor(ps);
        JTable table = (JTable) find(sheet.getComponent(), JTable.class);
        // two sections, each with its items below it
        assertEquals(ps.getGroup(0).size() + ps.getGroup(1).size() + 2, table.getRowCount());
        int row = rowOf(table, ps.getItem("margin"));
        // Column 2 holds the value editor of a row.
        assertTrue(table.editCellAt(row, 2));
        JTextField field = (JTextField) table.getEditorComponent();
        assertEquals("5", field.getText());
        field.setText("42");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(42, ps.getInt("margin"));
        // text that is not a number leaves the item as it was
        table.setValueAt("many", row, 2);
        assertEquals(42, ps.getInt("margin"));
        table.setValueAt(Boolean.FALSE, rowOf(table, ps.getItem("antialias")), 2);
        assertFalse(ps.getBool("antialias"));
        // collapsing a section hides its rows
        ((TreeItem) table.getValueAt(0, 0)).setExpanded(false);
        ((ParameterTableModel) table.getModel()).fireTableDataChanged();
        // Both headers remain and only the first section's items are hidden.
        assertEquals(ps.getGroup(1).size() + 2, table.getRowCount());
    }

    @Test
    public void aDoubleCellShowsItsNumberAndWritesTheEditedOne() {
        ParameterSet ps = handler();
        // Zoom is marked undefined before the sheet is built, so its cell starts with no value.
        ps.getItem("zoom").setValueUndefined(true);
        JTable table = (JTable) find(new ButtonFactory().createEditor(ps).getComponent(), JTable.class);
        assertTrue(table.editCellAt(rowOf(table, ps.getItem("scale")), 2));
        JTextField field = (JTextField) table.getEditorComponent();
        assertEquals("1.5", field.getText());
        field.setText("2.25");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(2.25, ps.getDouble("scale"), 0.0);
        // an undefined value shows an empty field
        assertTrue(table.editCellAt(rowOf(table, ps.getItem("zoom")), 2));
        assertEquals("", ((JTextField) table.getEditorComponent()).getText());
    }

    /**
     * Finds the row whose column 2 holds the editor bound to item. Fails the test if no row does.
     */
    static int rowOf(JTable table, OptionItem item) {
        for (int row = 0; row < table.getRowCount(); row++) {
            Object node = table.getValueAt(row, 2);
            if (node instanceof Editable && ((Editable) node).getItem() == item) {
                return row;
            }
        }
        throw new AssertionError("no row for " + item.getLabel());
    }
}
