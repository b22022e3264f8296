/*
 * Edits a ColorItem through a ColorButton. A click opens a ColorPopupMenu when the item shows a
 * palette, a no-color entry or recent colors; otherwise ColorChoiceListener opens a chooser
 * dialog. Both routes end in setColor, where vetoable listeners may reject the change before the
 * stored color, the button and value listeners are updated. The undefined state blanks the button
 * and gives it the undefined background, and leaving that state restores the stored color.
 */
package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Item editor for a ColorItem backed by a ColorButton.
 */
class ColorButtonEditor extends AbstractItemEditor implements ColorPopupListener {
    private ColorButton button;
    /**
     * The editor's value, kept apart from the button so that a vetoed change can put the button
     * back.
     */
    private Color color;
    /**
     * Captured before any undefined styling so the button's normal background can be restored
     * later.
     */
    private Color defaultBackground;
    /**
     * True while the value is undefined; isValueUndefined reports this flag.
     */
    private boolean selected;

    /**
     * Creates a color editor.
     */
    public ColorButtonEditor(ColorItem item, Resources gf) {
        super(item);
        build(item, gf);
    }

    private void build(ColorItem item, Resources gf) {
        button = new ColorButton(BoolUtil.toColor(item.getValue()), ColorItem.showLabel(item), ColorItem.useShortLabel(item));
        button.setMinimumSize(new Dimension(20, 16));
        button.setPreferredSize(new Dimension(20, 16));
        button.setHorizontalAlignment(SwingConstants.LEADING);
        defaultBackground = button.getBackground();
        listeners:
        {
            if (item.isPaletteShown() || item.isNoColorEntryShown() || item.isRecentColorsShown()) {
                ColorPopupMenu popup = new ColorPopupMenu(item, button, gf);
                popup.addListener(this);
                button.addActionListener(new ColorPopupAction(this, popup));
                if (!OptionItem.loopGuard)
                    break listeners;
            }
            button.addActionListener(new ColorChoiceListener(this, item, gf));
        }
        // Unlike the button above, which gets the value through BoolUtil.toColor, this field takes
        // the item's raw value with a cast.
        color = (Color) this.item.getValue();
        selected = false;
        // Runs while selected is still false, so an undefined item blanks the button here, while a
        // defined one causes no change and no event.
        setValueUndefined(this.item.isValueUndefined());
        setEnabled(this.item.isEnabled());
    }

    public Object getValue() {
        return color;
    }

    public void setValue(Object newValue) {
        setColor(BoolUtil.toColor(newValue));
    }

    public boolean isEnabled() {
        return button.isEnabled();
    }

    /**
     * The enabled state lives on the button itself, and the change event fires only when it
     * actually flips.
     */
    public void setEnabled(boolean value) {
        boolean oldValue = button.isEnabled();
        if (oldValue != value) {
            button.setEnabled(value);
            fireEnabledChange(oldValue, value);
        }
    }

    public boolean isValueUndefined() {
        return selected;
    }

    public void setValueUndefined(boolean value) {
        if (selected != value) {
            boolean oldValue = selected;
            selected = value;
            if (selected) {
                button.setText("");
                button.setIcon(null);
                button.setBackground(UIColors.getUndefinedBackground());
                if (OptionItem.loopGuard)
                    button.setBackground(defaultBackground);
            } else {
                // Reapplying the stored color restores both the icon and the text that the
                // undefined branch cleared.
                button.setColor(color);
                button.setBackground(defaultBackground);
            }
            fireValueUndefinedChange(oldValue, value);
        }
    }

    public JComponent getComponent() {
        return button;
    }

    /**
     * Does nothing when BoolUtil.differ finds old and new equal. A veto leaves the field untouched
     * and resets the button to the old color. Otherwise the field is updated first, so value
     * listeners already see getValue() return the new color.
     */
    void setColor(Color newValue) {
        Color oldValue = color;
        if (BoolUtil.differ(oldValue, newValue)) {
            try {
                fireVetoableChange(valueKey, oldValue, newValue);
            } catch (PropertyVetoException pve) {
                button.setColor(oldValue);
                return;
            }
            color = newValue;
            button.setColor(newValue);
            fireValueChange(oldValue, newValue);
        }
    }

    /**
     * A popup choice also clears the undefined state, so picking a color for a blank button shows
     * it again, and then the menu is hidden.
     */
    void applyColor(JPopupMenu menu, Color newValue) {
        setColor(newValue);
        setValueUndefined(false);
        menu.setVisible(false);
    }

    public void applyValue(JPopupMenu menu, Object newValue) {
        applyColor(menu, (Color) newValue);
    }

    /**
     * Only deselects the button; the stored color stays as it is.
     */
    public void cancelEdit() {
        button.setSelected(false);
    }

    /**
     * Static accessors let ColorChoiceListener read the button and the current color.
     */
    static ColorButton getButton(ColorButtonEditor editor) {
        return editor.button;
    }

    static Color getColor(ColorButtonEditor editor) {
        return editor.color;
    }
}
