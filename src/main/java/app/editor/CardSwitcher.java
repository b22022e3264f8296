/*
 * Keeps a list of option groups with no duplicates, plus a model node and a panel that uses
 * CardLayout. Once both the model and the panel are set, in either order, a CardListener is
 * attached to the model's value changes. The card named by the model's current value is then
 * shown.
 */
package app.editor;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

final class CardSwitcher {
    Node2 model;
    /**
     * Raw list of added groups. addItem checks with contains, which uses equals, so adding the
     * same group twice leaves one entry.
     */
    Collection items;
    JPanel cardPanel;

    CardSwitcher() {
        items = new ArrayList();
    }

    public OptionGroup addItem(OptionGroup oi) {
        if (!items.contains(oi))
            items.add(oi);
        return oi;
    }

    public Iterator iterator() {
        return items.iterator();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        model = null;
        items.clear();
        // After clear the collection is empty, so addItem, iterator and isEmpty still work.
        items = new ArrayList();
        cardPanel = null;
    }

    /**
     * Whichever of setModel and setCardPanel runs second triggers showCard, because each needs the
     * other to be non-null. A model that is not a PropertyChangeSource never gets a listener or a
     * card switch.
     */
    public void setModel(Node2 newModel) {
        model = newModel;
        if (cardPanel != null)
            if (model instanceof PropertyChangeSource)
                showCard();
    }

    public void setCardPanel(JPanel panel) {
        cardPanel = panel;
        if (model != null)
            if (model instanceof PropertyChangeSource)
                showCard();
    }

    /**
     * Callers guarantee that model is a PropertyChangeSource and cardPanel is non-null. The
     * panel's layout must be a CardLayout or the cast throws. The card name is value.toString(),
     * so a value of 3 shows the card named "3", and a null value shows no card.
     */
    private void showCard() {
        ((PropertyChangeSource) model).addPropertyChangeListener(AbstractItemEditor.valueKey, new CardListener(cardPanel));
        if (model instanceof Editable) {
            Object value = ((Editable) model).getValue();
            if (value != null)
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, value.toString());
        }
    }
}
