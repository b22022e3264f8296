/*
 * Cell-editor delegate that shows a value in a text field as text from the owning
 * FormattedEditor's converter, formatted as a Double. It returns the field's raw, unparsed text as
 * the edited value.
 */
package app.editor;

import app.table.ConstantTable2;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class TextFieldEditorDelegate extends FormattedEditor.Delegate {
    private final JTextField textField;
    private final FormattedEditor owner;
    private static final long decryptKey;

    static {
        decryptKey = ConstantTable2.merge(-6335587127147340885L,-3472817803482618494L,null).advance(192908167506891L);
    }

    TextFieldEditorDelegate(FormattedEditor self, JTextField comp) {
        // The qualified superclass constructor call binds this delegate to the owner instance, as
        // FormattedEditor.Delegate is an inner class.
        self.super();
        this.owner = self;
        this.textField = comp;
    }

    public void setValue(Object value) {
        long key = decryptKey ^ 0x10bc4634b381L;
        Class valueType = ButtonFactory.classCacheD == null ? (ButtonFactory.classCacheD = ButtonFactory.loadClass("java.lang.Double")) : ButtonFactory.classCacheD;
        String newValue = FormattedEditor.getConverter(this.owner).format(value, valueType);
        // A null result from the converter shows an empty field instead of "null".
        this.textField.setText(newValue != null ? newValue : "");
    }

    public Object getCellEditorValue() {
        return this.textField.getText();
    }
}
