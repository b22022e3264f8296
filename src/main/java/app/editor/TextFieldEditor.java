package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Editor that edits the item's value as text in a text component,
 * shown in a panel together with a button.
 */
abstract class TextFieldEditor
      extends ComponentEditorBase {

    /**
     * Action command string; its value must match wherever this command is compared.
     */
    static final String ACTION_COMMAND = "JTextFieldJButtonEditor.actionCommand";

    /**
     * Panel holding the text component and its button.
     */
    BrowseButtonPanel editorWrapper;

    TextFieldEditor(OptionItem item,Map preview,JTextComponent nl) {
        super(item,preview,nl);
    }

    /**
     * Creates the wrapper panel and listens to the text component's keys.
     */
    void initEditor(OptionItem item,Map map) {

        // textComponent must already exist, so this is called after the superclass constructor has
        // set it up.
        editorWrapper = new BrowseButtonPanel(textComponent);
        textComponent.addKeyListener(new KeyHandler(this));
    }

    /**
     * Return the enclosing<CODE> editorWrapper </CODE>  component container indicated as editor component.
     *
     */
    public JComponent getComponent() {
        return editorWrapper;
    }

    /**
     * Applies the text component's current text as the value.
     */
    protected void commitText() {
        // The second argument is passed as true to updateValue.
        updateValue(textComponent.getText(),true);
    }

    /**
     * Enables or disables the wrapper panel.
     */
    public void setEnabled(boolean value) {

        // The old state is read from the text component, but the wrapper is what gets enabled.
        // This assumes the wrapper keeps the text component's state in step.
        boolean oldState = textComponent.isEnabled();
        if (oldState != value) {
            editorWrapper.setEnabled(value);
            fireEnabledChange(oldState,value);
        }
    }
    /**
     * Picks the background color for the given enabled state:
     * <code>TextField.background</code> when enabled,
     * <code>TextField.inactiveBackground</code> otherwise.
     *
     * @param enabled   <code>true</code> if the component is enabled
     * @return the background color
     */
 Color getBackgroundColor(boolean enabled) {
      return enabled
        ? UIColors.getColor("TextField.background")
        : UIColors.getColor("TextField.inactiveBackground");
  }
}
