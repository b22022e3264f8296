package app.editor;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Shows the card named after each new value.
 */
final class CardListener implements PropertyChangeListener {

    private final JPanel cardPanel;

    CardListener(JPanel cardPanel) {
        this.cardPanel = cardPanel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // A null value leaves the current card showing. The panel must use a CardLayout, or the
        // cast throws.
        if (evt.getNewValue() != null) {
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, evt.getNewValue().toString());
        }
    }
}
