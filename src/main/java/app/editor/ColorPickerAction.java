/*
 * Opens a color chooser dialog from a color popup menu and reports the result back to that menu.
 * Before the dialog opens, the chooser's labels in UIManager are replaced with strings from the
 * given resources. The dialog is then shown with the popup's current color, and a chosen color
 * goes to the popup's onSelect.
 */
package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.UIManager;

class ColorPickerAction extends AbstractAction {
    
    private final Resources resources;
    private final ColorPopupMenu popup;
    private final JComponent parent;

    ColorPickerAction(ColorPopupMenu popup, String string, Resources resources, JComponent parent) {
        super(string);
        this.popup = popup;
        this.resources = resources;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        
        if (resources != null) {
            // These are UIManager keys that Swing's color chooser reads for its button, tab and
            // label texts.
            String[] askedKeys = new String[] {
                "ColorChooser.okText", 
                "ColorChooser.cancelText", 
                "ColorChooser.previewText",
                "ColorChooser.resetText",
                "ColorChooser.rgbBlueMnemonic",
                "ColorChooser.rgbBlueText",
                "ColorChooser.rgbGreenMnemonic",
                "ColorChooser.rgbGreenText",
                "ColorChooser.rgbNameText",
                "ColorChooser.rgbRedMnemonic",
                "ColorChooser.rgbRedText",
                "ColorChooser.sampleText",
                "ColorChooser.swatchesNameText",
                "ColorChooser.swatchesRecentText"
            };
            // Saves the source's own global-translator setting so it can be restored once the
            // lookups, which run with it switched on, are done.
            boolean useGlobalTranslator = false;
            if (resources instanceof BundleStringSource) {
                useGlobalTranslator = ((BundleStringSource) resources).isUseGlobalTranslator();
                ((BundleStringSource) resources).setUseGlobalTranslator(true);
            }
            for (int i = 0; i < askedKeys.length; i++) {
                String key = askedKeys[i];
                // UIManager defaults are global, so each overridden text also applies to any color
                // chooser created later.
                UIManager.put(key, resources.getString(key));
            }
            if (resources instanceof BundleStringSource) {
                ((BundleStringSource) resources).setUseGlobalTranslator(useGlobalTranslator);
            }
        }
        
        String title = BoolUtil.titleFor(ColorPopupMenu.getColorItem(popup), resources);
        Color color = ColorChooser.chooseColor(
            parent, title, ColorPopupMenu.getSelectedColor(popup), ColorPopupMenu.getColorItem(popup)
        );
        
        // When the chooser returns null, the popup is reopened through onOpen instead of receiving
        // a selection.
        if (color != null)
            popup.onSelect((Object) color);
        else
            popup.onOpen();
        
    }
    
}
