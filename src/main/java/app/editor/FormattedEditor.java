package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * The property sheet's cell editor of a double item: a text field that shows the value as the
 * converter writes a Double (TextFieldEditorDelegate), the text that the sheet's row reads back.
 */
class FormattedEditor extends DefaultCellEditor {

    private final Converter converter = ConverterFactory.getInstance();

    FormattedEditor() {
        super(ResourceKeys.createTextField());
        // Replaces DefaultCellEditor's own delegate, so the field's text is written and read
        // through the converter.
        delegate = new TextFieldEditorDelegate(this, (JTextField) editorComponent);
    }

    static Converter getConverter(FormattedEditor editor) {
        return editor.converter;
    }

    /**
     * DefaultCellEditor.EditorDelegate is protected, so a delegate outside this class's body
     * extends it through this class.
     */
    abstract class Delegate extends EditorDelegate {
    }
}
