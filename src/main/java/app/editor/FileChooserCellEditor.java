package app.editor;

import app.graph.support.Converter;

import java.awt.Component;
import java.io.File;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class FileChooserCellEditor extends AbstractCellEditor implements TableCellEditor, EditorHolder {

	private TextFieldWithButton editorPanel;

	/**
	 * Turns the incoming cell value into the text shown in the field.
	 */
	private Converter formatter = new DisplayConverter(null);

	private Editable optionItemEditor;

	/**
	 * The table of the current edit, held weakly so the editor does not keep the table alive, and
	 * read back when the chooser needs a parent.
	 */
	WeakReference tableRef;

	FileChooserCellEditor() {
		editorPanel = new TextFieldWithButton();
		editorPanel.getTextField().addActionListener(
				new StopEditingListener(this));
		editorPanel.getButton().addActionListener(
				new FileChooserActionListener(this));
	}

	String addFilePrefix(String input) {
		if (Boolean.TRUE.equals(getEditor().getItem().getProperty("FileOptionItem.prefixFileProtocol"))
				&& !input.startsWith("file://") && input.trim().length() > 0) {
			input = "file://" + input;
		}
		return input;
	}

	String stripFilePrefix(String input) {
		if (Boolean.TRUE.equals(getEditor().getItem().getProperty("FileOptionItem.prefixFileProtocol"))
				&& input.startsWith("file://")) {
			input = input.substring(7);
		}
		return input;
	}

	@Override
	public Editable getEditor() {
		return optionItemEditor;
	}

	@Override
	public void setEditor(Editable editor) {
		optionItemEditor = editor;
	}

	public Object getCellEditorValue() {
		return editorPanel.getTextField().getText();
	}

	public Component getTableCellEditorComponent(JTable table, Object data, boolean isSelected, int row,
			int column) {
		// The table is stored at the start of each edit so showChooser can find a parent later.
		tableRef = new WeakReference(table);
		editorPanel.getTextField().setText(formatValue(data));
		// Text is preselected only when the item asks for it and the field is editable.
		if (isSelectTextOnFocusGained() && editorPanel.getTextField().isEditable()) {
			editorPanel.getTextField().selectAll();
		}

		table.repaint(table.getCellRect(row, column, false));
		return editorPanel;
	}

	private String formatValue(Object object) {
		Converter formatter = this.formatter;
		// A null value is formatted as type Object; that class is loaded once and cached in
		// ResourceKeys.
		Class clazz = object != null ? object.getClass() : ResourceKeys.objectClass == null
				? ResourceKeys.objectClass = ResourceKeys.loadClass("java.lang.Object")
				: ResourceKeys.objectClass;
		return formatter.format(object, clazz);
	}

	private JFileChooser createChooser() {
		// A chooser stored on the item under CHOOSER_KEY takes precedence; without an item editor
		// a new open dialog is built.
		if (optionItemEditor != null) {
			Object fileChooser = optionItemEditor.getItem().getProperty(FileOptionItem.CHOOSER_KEY);
			if (fileChooser instanceof JFileChooser) {
				return (JFileChooser) fileChooser;
			}
		}

		JFileChooser chooser = new JFileChooser();
		chooser.setDialogType(0);
		return chooser;
	}

	private void syncDirectory(JFileChooser chooser) {
		String path = stripFilePrefix(editorPanel.getTextField().getText());
		if (path.length() > 0) {
			File file = new File(path);
			if (!file.isDirectory()) {
				file = file.getParentFile();
			}

			chooser.setCurrentDirectory(file);
		}

	}

	private int showChooser(JFileChooser chooser) {
		// The parent is found from the item, the table if it is still reachable, and the editor
		// panel.
		Component parent = ResourceKeys.parentOf(getEditor().getItem(),
				(JTable) tableRef.get(), editorPanel);
		switch (chooser.getDialogType()) {
		case 0:
			return chooser.showOpenDialog(parent);
		case 1:
			return chooser.showSaveDialog(parent);
		case 2:
			return chooser.showDialog(parent, chooser.getApproveButtonText());
		default:
			return chooser.showOpenDialog(parent);
		}
	}

	private boolean isSelectTextOnFocusGained() {
		OptionItem item = optionItemEditor.getItem();
		if (item == null) {
			return false;
		} else {
			return Boolean.TRUE.equals(item.getProperty("ItemEditor.selectTextOnFocusGained"));
		}
	}

	/**
	 * These static accessors let the listener classes fire the protected editing events and reach
	 * private members.
	 */
	static void stopEditing(FileChooserCellEditor edit) {
		edit.fireEditingStopped();
	}

	static JFileChooser getChooser(FileChooserCellEditor edit) {
		return edit.createChooser();
	}

	static void syncDirectory(FileChooserCellEditor edit, JFileChooser chooser) {
		edit.syncDirectory(chooser);
	}

	static int showChooser(FileChooserCellEditor edit, JFileChooser chooser) {
		return edit.showChooser(chooser);
	}

	static TextFieldWithButton getEditorPanel(FileChooserCellEditor edit) {
		return edit.editorPanel;
	}

	static void stopEditingNow(FileChooserCellEditor edit) {
		edit.fireEditingStopped();
	}

	static void cancelEditing(FileChooserCellEditor edit) {
		edit.fireEditingCanceled();
	}


	static JTextField getTextField(FileChooserCellEditor edit) {
		return edit.editorPanel.getTextField();
	}

	static Converter getConverter(FileChooserCellEditor edit) {
		return edit.formatter;
	}
}
