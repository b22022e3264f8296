package app.editor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

/**
 * the <code>FontSyncListener</code> updates the font of a text
 * component from a base font when a property changes.
 *
 * @see UIColors#updateFont(JTextComponent, Object, Font)
 */
final class FontSyncListener implements PropertyChangeListener {

    final JTextComponent component;
    final Font font;

    /**
     * new listener, passes in the component that is
     * updated and a base font.
     */
    FontSyncListener(JTextComponent component_, Font font_) {
        this.component = component_;
        this.font = font_;
    }
    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(
     *   java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Every property change passes its new value and the fixed base font to updateFont.
        UIColors.updateFont(
                component, evt.getNewValue(), font);
    }

}
