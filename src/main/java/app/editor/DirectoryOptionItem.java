package app.editor;

import javax.swing.JFileChooser;

/**
 * Option item holding the path of a directory; its chooser shows directories only.
 */
public class DirectoryOptionItem extends FileOptionItem {

    public DirectoryOptionItem(String name, String path) {
        super(name, path);
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Each item gets its own directory-only chooser, set after the super constructor runs.
        setProperty(CHOOSER_KEY, chooser);
    }

    public String typeName() {
        return "Directory";
    }
}
