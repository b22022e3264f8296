package app.editor;

/**
 * Option item holding the path of a file; its editor has a button that opens a file chooser.
 */
public class FileOptionItem extends StringOptionItem {

    /** The JFileChooser the editor opens; without one it opens a new open dialog. */
    public static final String CHOOSER_KEY = "FileOptionItem.chooser";
    /** Boolean.TRUE writes a chosen path as a file:// URL. */
    public static final String PREFIX_FILE_PROTOCOL_KEY = "FileOptionItem.prefixFileProtocol";

    public FileOptionItem(String name, String path) {
        super(name, path);
    }

    /**
     * Overrides the string item's type name, so this item reports "File".
     */
    public String typeName() {
        return "File";
    }
}
