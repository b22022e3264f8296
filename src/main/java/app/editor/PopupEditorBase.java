package app.editor;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The editor of a colour item that takes typed text: a text field with a button that opens the
 * colour popup, or the chooser dialog when the item's popup offers no colours. With the option
 * "JTextFieldColorEditor.useIconAsTrigger" a click into the field opens the popup too, aligned with
 * the field's left edge instead of its right edge.
 */
class PopupEditorBase extends TextFieldEditor implements ColorPopupListener {

    /**
     * Action commands that tell the triggers apart: a click into the field opens the popup aligned
     * left, the button aligned right.
     */
    static final String LEFT_ALIGNED = "JTextFieldColorEditor.leftAlignedPopup";
    static final String RIGHT_ALIGNED = "JTextFieldColorEditor.rightAlignedPopup";

    final ColorItem context;
    private final Resources resources;
    private boolean leftAligned;

    PopupEditorBase(ColorItem item, Resources resources, Map options, EditorOptions field) {
        super(item, options, field);
        this.context = item;
        this.resources = resources;
        // The button always carries the right-aligned command.
        editorWrapper.getBrowseButton().setActionCommand(RIGHT_ALIGNED);
        editorWrapper.addActionListener(new LeftAlignListener(this));
        editorWrapper.addActionListener(new OwnerActionListener(this));
        // Only an explicit Boolean.FALSE makes the button unfocusable; a missing or null option
        // keeps the default.
        if (options != null && Boolean.FALSE.equals(options.get("JTextFieldColorEditor.buttonIsFocusable"))) {
            editorWrapper.getBrowseButton().setFocusable(false);
        }
        // Only an explicit Boolean.TRUE installs the click trigger on the field.
        if (options != null && Boolean.TRUE.equals(options.get("JTextFieldColorEditor.useIconAsTrigger"))) {
            textComponent.putClientProperty(ACTION_COMMAND, LEFT_ALIGNED);
            textComponent.addMouseListener(new ActionCommandMouseAdapter(new LeftAlignListener(this)));
            textComponent.addMouseListener(new ActionCommandMouseAdapter(new OwnerActionListener(this)));
        }
    }

    static Editable create(ColorItem item, Resources resources) {
        ColorFormatter formatter = createColorFormatter(item);
        Map options = new HashMap();
        options.put(StringOptionItem.CONVERTER_PROPERTY_NAME, formatter);
        // The item property may be null, and then the field gets no click trigger.
        options.put("JTextFieldColorEditor.useIconAsTrigger", item.getProperty(ColorItem.USE_ICON_AS_TRIGGER_KEY));
        return new PopupEditorBase(item, resources, options, new EditorOptions(formatter, true));
    }

    static ColorFormatter createColorFormatter(ColorItem item) {
        return new ColorFormatter(ColorItem.useShortLabel(item));
    }

    void setLeftAligned(boolean flag) {
        leftAligned = flag;
    }

    /**
     * Opens the popup when the item's popup offers colours, else the chooser dialog.
     */
    void actionTriggered() {
        // Any one of these means the popup has entries to show; with none, the chooser dialog
        // opens instead.
        if (context.isPaletteShown() || context.isNoColorEntryShown() || context.isRecentColorsShown()) {
            showPopupOnTable(leftAligned);
        } else {
            applyToTable();
        }
    }

    void showPopupOnTable(boolean alignInline) {
        showPopupAt(getComponent(), alignInline);
    }

    void applyToTable() {
        pickColor(getComponent());
    }

    void showPopupAt(JComponent target, boolean alignInline) {
        JPopupMenu menu = getPopup(target).getMenu();
        // Left-aligned puts x at 0. Otherwise the right edges line up: with a 120 px field and an
        // 80 px menu, x is 40. A menu wider than the field gives a negative x and reaches past the
        // left edge.
        int x = alignInline ? 0 : target.getWidth() - menu.getPreferredSize().width;
        menu.show(target, x, target.getHeight());
    }

    void pickColor(JComponent target) {
        Color color = ColorChooser.chooseColor(target, BoolUtil.titleFor(context, resources), (Color) getValue(), context);
        // A null result means the dialog was cancelled, so the value is kept.
        if (color != null) {
            setValue(color);
        }
    }

    ColorPopupMenu getPopup(JComponent target) {
        // A new popup is built each time, preselecting the current value.
        ColorPopupMenu popup = new ColorPopupMenu(context, target, resources);
        popup.setSelectedColor((Color) getValue());
        popup.addListener(this);
        return popup;
    }

    public void applyValue(JPopupMenu menu, Object value) {
        onPopupClosed(menu, value);
    }

    public void cancelEdit() {
        onCancel();
    }

    public void onPopupClosed(JPopupMenu menu, Object value) {
        // A colour chosen in the popup also clears the undefined state before the menu is hidden.
        setValue(value);
        setValueUndefined(false);
        menu.setVisible(false);
    }

    public void onCancel() {
        // A cancel returns focus to the text field.
        textComponent.requestFocus();
    }
}
