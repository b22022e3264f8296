package app.editor;

/**
 * Option item holding a comment: a text that its editor shows in a read-only text area.
 */
public class ChoiceItem extends StringOptionItem {

    public ChoiceItem(String name, String text) {
        super(name, text);
    }

    public String typeName() {
        return "Comment";
    }
}
