package app.geom.layout;

/**
 * A text as the content of a node.
 */
public class TextData implements LayoutData {

    private final String text;

    public TextData(String text) {
        // No null check; the text is kept as given.
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
