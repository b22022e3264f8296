/*
 * Gives access to the item editor that a holder, such as a table cell editor, works with.
 */
package app.editor;

public interface EditorHolder {

	Editable getEditor();

	void setEditor(Editable editor);
}
