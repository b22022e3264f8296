/*
 * Wraps a ready-made Swing component as an option item. The component serves as both the value and
 * the editor, and calls that set or reset the value change nothing.
 */
package app.editor;

import app.table.ConstantTable2;

import javax.swing.JComponent;

public class ComponentItem extends OptionItem {
    JComponent component;
    private static final long componentKeyMaterial =
            ConstantTable2.merge(-6524182793396720135L, 142155040669481600L, null)
                    .advance(106932547577903L);


    /**
     * super(s) leaves the class type null, so the inherited setFromString does nothing. The
     * inherited toDisplayString returns null for a non-null component.
     */
    public ComponentItem(String s, JComponent jcomponent) {
        super(s);
        component = jcomponent;
    }


    @Override // app.editor.OptionItem
    public String typeName() {
        long l = componentKeyMaterial ^ 0x1a6897a349fdL;
        return "Component";
    }


    @Override // app.editor.OptionItem
    public Object getValue() {
        return component;
    }


    /**
     * No-op: the value stays the component given to the constructor.
     */
    @Override // app.editor.OptionItem
    public void setValue(Object obj) {
    }


    @Override // app.editor.OptionItem
    public boolean isEditable() {
        return true;
    }


    @Override // app.editor.OptionItem
    public void resetValue() {
    }


    @Override // app.editor.OptionItem
    public JComponent createComponent() {
        // Returns the same instance on every call. Swing lets a component have only one parent, so
        // adding it to a second container removes it from the first.
        return component;
    }
}
