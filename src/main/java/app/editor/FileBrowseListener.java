package app.editor;

import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Handles the browse button of a TextFieldActionEditor: shows a chooser and writes the chosen path back into
 * the editor.
 */
class FileBrowseListener implements ActionListener {

	private final TextFieldActionEditor fileEditor;

	FileBrowseListener(TextFieldActionEditor fileEditor) {
		this.fileEditor = fileEditor;
	}

	public void actionPerformed(ActionEvent ev) {
		JFileChooser chooser = getChooser();
		syncDirectory(chooser);
		if (showChooser(chooser) == JFileChooser.APPROVE_OPTION) {
			try {
				File file = chooser.getSelectedFile();
				// A chosen name that does not exist is replaced by its parent folder, so a
				// typed-in new file name yields its directory.
				if (!file.exists()) {
					file = file.getParentFile();
				}

				fileEditor.setValue((Object) addFilePrefix(file.getCanonicalPath()));
				fileEditor.setEditing(false);
				fileEditor.textComponent.requestFocus();
			} catch (IOException e) {
				Log.error("file problem: " + e);
			}
		}
	}

	private JFileChooser getChooser() {
		// A JFileChooser stored on the item under CHOOSER_KEY is reused, keeping its state between
		// uses; otherwise a new open dialog is made on each click.
		Object chooser = fileEditor.item.getProperty(FileOptionItem.CHOOSER_KEY);
		if (chooser instanceof JFileChooser) {
			return (JFileChooser) chooser;
		} else {
			JFileChooser newChooser = new JFileChooser();
			newChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			return newChooser;
		}
	}

	String addFilePrefix(String input) {
		if (Boolean.TRUE.equals(fileEditor.getItem().getProperty("FileOptionItem.prefixFileProtocol"))
				&& !input.startsWith("file://") && input.trim().length() > 0) {
			return "file://" + input;
		} else {
			return input;
		}
	}

	String stripFilePrefix(String input) {
		if (Boolean.TRUE.equals(fileEditor.getItem().getProperty("FileOptionItem.prefixFileProtocol"))
				&& input.startsWith("file://")) {
			return input.substring(7);
		} else {
			return input;
		}
	}

	private void syncDirectory(JFileChooser chooser) {
		String path = stripFilePrefix(fileEditor.textComponent.getText());
		if (path.length() > 0) {
			File file = new File(path);
			// A path that names a file, or nothing that exists, opens the chooser at its parent.
			if (!file.isDirectory()) {
				file = file.getParentFile();
			}

			chooser.setCurrentDirectory(file);
		}

	}

	private int showChooser(JFileChooser chooser) {
		JComponent parent = fileEditor.getComponent();
		// Types 0, 1 and 2 are JFileChooser's open, save and custom dialogs; any other value falls
		// back to an open dialog.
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
}
