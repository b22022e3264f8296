package app.editor;

/**
 * Option item holding a text that its editor hides.
 */
public class PasswordItem extends StringOptionItem {

    /**
     * The value is the stored text; hiding it is left to the editor.
     */
    public PasswordItem(String name, String value) {
        super(name, value);
    }

    public String typeName() {
        return "Password";
    }
}
