package app.editor;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

public class EnableRulesTest {

    /**
     * The enum "size" starts at index 0, "original".
     */
    private static ParameterSet handler() {
        ParameterSet ps = new ParameterSet("tiles");
        ps.addBool("tiling", false);
        ps.addInt("columns", 2);
        ps.addEnum("size", new String[]{"original", "width", "height"}, 0);
        ps.addInt("width", 100);
        ps.addInt("height", 100);
        return ps;
    }

    private static Editable editor(Node2 root, ParameterSet ps, String name) {
        return OptionEditorTest.editorOf(root, ps.getItem(name));
    }

    @Test
    public void dependsOnFollowsTheSourceEditorsValue() {
        ParameterSet ps = handler();
        // This keeps "columns" enabled only while the "tiling" editor holds TRUE.
        new ParameterRules(ps).dependsOn("tiling", Boolean.TRUE, "columns");
        Node2 root = new DefaultEditorFactory().createEditor(ps);
        assertFalse(editor(root, ps, "columns").isEnabled());
        editor(root, ps, "tiling").setValue(Boolean.TRUE);
        assertTrue(editor(root, ps, "columns").isEnabled());
        // the item itself is enabled only when the editor commits
        assertTrue(ps.getItem("columns").isEnabled());
        // Disabling reaches the item only after commit.
        editor(root, ps, "tiling").setValue(Boolean.FALSE);
        root.commit();
        assertFalse(ps.getItem("columns").isEnabled());
    }

    @Test
    public void conditionsCombine() {
        ParameterSet ps = handler();
        ParameterRules rules = new ParameterRules(ps);
        // The steps walk this table. With tiling off and size original, all three are off. With
        // tiling off and size width, or and then are on but and is off. With both true, and and or
        // are on but then is off.
        Condition tiling = rules.createCondition("tiling", Boolean.TRUE);
        Condition byWidth = rules.createCondition("size", "width");
        rules.bindEnabled(tiling.and(byWidth), ps.getItem("width"));
        rules.bindEnabled(tiling.or(byWidth), ps.getItem("columns"));
        rules.bindEnabled(tiling.then(byWidth), ps.getItem("height"));
        Node2 root = new DefaultEditorFactory().createEditor(ps);
        Editable width = editor(root, ps, "width");
        Editable columns = editor(root, ps, "columns");
        Editable height = editor(root, ps, "height");
        assertFalse(width.isEnabled());
        assertFalse(columns.isEnabled());
        assertFalse(height.isEnabled());
        editor(root, ps, "size").setValue("width");
        assertFalse(width.isEnabled());
        assertTrue(columns.isEnabled());
        assertTrue(height.isEnabled());
        editor(root, ps, "tiling").setValue(Boolean.TRUE);
        assertTrue(width.isEnabled());
        assertTrue(columns.isEnabled());
        assertFalse(height.isEnabled());
    }

    @Test
    public void valueSetsChecksAndNegationBindTheEditorsOfASheet() {
        ParameterSet ps = handler();
        ParameterRules rules = new ParameterRules(ps);
        // This holds while "size" is one of the listed values, so it is false for "original".
        Condition notOriginal = rules.createCondition(ps.getItem("size"), Arrays.asList(new Object[]{"width", "height"}));
        rules.bindEnabled(notOriginal, ps.getItem("width"));
        // The check accepts column counts above 4; "height" is bound to its negation.
        Condition bigColumns = rules.createCondition(ps.getItem("columns"), new NodeCheck() {
            public boolean accept(Node2 root, Editable editor) {
                return ((Integer) editor.getValue()).intValue() > 4;
            }
        });
        rules.bindEnabled(bigColumns.not(), ps.getItem("height"));
        Node2 sheet = new ButtonFactory().createEditor(ps);
        JTable table = (JTable) OptionEditorTest.find(sheet.getComponent(), JTable.class);
        assertFalse(editor(sheet, ps, "width").isEnabled());
        assertTrue(editor(sheet, ps, "height").isEnabled());
        // Column 2 of the sheet holds the values; the text "8" for an int item must still satisfy
        // the check.
        table.setValueAt("height", OptionEditorTest.rowOf(table, ps.getItem("size")), 2);
        table.setValueAt("8", OptionEditorTest.rowOf(table, ps.getItem("columns")), 2);
        assertTrue(editor(sheet, ps, "width").isEnabled());
        assertFalse(editor(sheet, ps, "height").isEnabled());
        // A disabled item's value cell must also refuse editing.
        assertFalse(table.isCellEditable(OptionEditorTest.rowOf(table, ps.getItem("height")), 2));
    }

    @Test
    public void bindValueCopiesTheSourceEditorsValue() {
        ParameterSet ps = handler();
        ParameterRules rules = new ParameterRules(ps);
        // One source may feed a single item and a group; one width edit must set both targets to
        // 7.
        rules.bindValue(ps.getItem("width"), ps.getItem("height"));
        OptionGroup both = new OptionGroup();
        both.addOption(ps.getItem("columns"));
        rules.bindValue(ps.getItem("width"), both);
        Node2 root = new DefaultEditorFactory().createEditor(ps);
        editor(root, ps, "width").setValue(new Integer(7));
        assertEquals(7, ps.getInt("height"));
        assertEquals(7, ps.getInt("columns"));
    }
}
