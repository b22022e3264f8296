/*
 * Item editor for IntItem and DoubleItem values that pairs a JSlider with a small text field in
 * one GridBagLayout panel. A type-specific NumberBinding, either SliderItem or SliderField, stands
 * between the Number value and the two widgets. A FieldListener or SelectOnFocusListener watches
 * the text field, and an OwnerChangeListener watches the slider. Both listeners are made inactive
 * while buildUi loads the initial state and are reactivated afterwards. setValue consults vetoable
 * listeners first and, on a veto, pushes the old value back to the widgets.
 */
package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The item editor for a numeric item that uses a {@link JSlider} for
 * a visual editing.
 */
class NumberSliderEditor extends AbstractItemEditor {
    /**
     * Font size for slider labels: 80% of the Label.font size, rounded to the nearest whole
     * number. For example, 12 gives 9.6, which rounds to 10.
     */
    private static final float labelFontSize = (float) Math.rint(UIColors.getFontSize("Label.font") * 0.8);
    private static final byte MODE_NONE = 0;
    private static final byte MODE_ONE = 1;
    private static final byte MODE_TWO = 2;

    private final NumberBinding itemAdapter;
    private final JPanel panel;
    private final JSlider slider;
    private final JTextField textField;
    private final FieldListener fieldListener;
    private final OwnerChangeListener sliderListener;
    private final Resources  resources;
    private final Map options;
    /**
     * True while the value is shown as undefined.
     */
    private boolean selected;
    static Class classCacheT;
    /**
     * Current value; it stays null until buildUi copies it from the item.
     */
    private Number value;

    /**
     * The factory overloads pick the constructor by item type, and the constructor in turn picks
     * the binding class.
     */
    public static Editable create(IntItem item, Map options, Resources  resources) {
        return new NumberSliderEditor(item, options, resources);
    }

    public static Editable create(DoubleItem item, Map options, Resources  resources) {
        return new NumberSliderEditor(item, options, resources);
    }

    private NumberSliderEditor(IntItem item, Map options, Resources  resources) {
        super(item);
        this.resources = resources;
        itemAdapter = new SliderItem(this, item);
        panel = new JPanel(new GridBagLayout());
        textField = new JTextField(4);
        slider = new JSlider();
        this.options = options;

        // The text-field handler depends on the selectTextOnFocusGained option.
        // shouldSelectOnFocus reads the options field, so that field must be assigned before this
        // line.
        fieldListener =
                !shouldSelectOnFocus() ?
                        new FieldListener(this) :
                        new SelectOnFocusListener(this);
        // Both listeners stay inactive while buildUi wires up and initializes the widgets, and are
        // switched on once it returns.
        fieldListener.setActive(false);
        sliderListener = new OwnerChangeListener(this);
        sliderListener.setActive(false);
        buildUi();
        fieldListener.setActive(true);
        sliderListener.setActive(true);
    }

    private NumberSliderEditor(DoubleItem item, Map options, Resources  resources) {
        super(item);
        this.resources = resources;
        itemAdapter = new SliderField(this, item);
        panel = new JPanel(new GridBagLayout());
        textField = new JTextField(4);
        slider = new JSlider();
        this.options = options;

        fieldListener =
                !shouldSelectOnFocus() ?
                        new FieldListener(this) :
                        new SelectOnFocusListener(this);
        fieldListener.setActive(false);
        sliderListener = new OwnerChangeListener(this);
        sliderListener.setActive(false);
        buildUi();
        fieldListener.setActive(true);
        sliderListener.setActive(true);
    }

    public Object getValue() {
        return value;
    }

    /**
     * No-op when BoolUtil.differ finds old and new equal. A veto restores the widgets from the old
     * value. Otherwise the field is set before the binding updates the widgets and before value
     * listeners run. newValue must be a Number or the cast throws.
     */
    public void setValue(Object newValue) {
        Number oldValue = value;
        if (BoolUtil.differ(oldValue, newValue)) {
            try {
                fireVetoableChange(valueKey, oldValue, newValue);
            } catch (PropertyVetoException pve) {
                itemAdapter.setValue(oldValue, MODE_TWO);
                return;
            }
            value = (Number) newValue;
            itemAdapter.setValue(value, MODE_TWO);
            fireValueChange(oldValue, newValue);
        }
    }

    public boolean isEnabled() {
        return panel.isEnabled();
    }

    /**
     * Enables the panel, slider and text field together and recolors the slider's label components
     * with Label.foreground or Label.disabledForeground. The event fires only when the panel's
     * state actually changes.
     */
    public void setEnabled(boolean value) {
        boolean oldValue = isEnabled();
        boolean guard = OptionItem.loopGuard;
        if (oldValue != value) {
            panel.setEnabled(value);
            slider.setEnabled(value);
            Color color = UIColors.getColor(value ? "Label.foreground" : "Label.disabledForeground");
            // The label table is null when no labels are installed. Only entries that are
            // JComponents are recolored.
            Dictionary table = slider.getLabelTable();
            update:
            {
                if (table != null) {
                    Enumeration keys = table.keys();
                    while (keys.hasMoreElements()) {
                        Object label = table.get(keys.nextElement());
                        if (guard)
                            break update;
                        if (label instanceof JComponent)
                            ((JComponent) label).setForeground(color);
                    }
                }
                textField.setEnabled(value);
            }
            fireEnabledChange(oldValue, value);
        }
    }

    public boolean isValueUndefined() {
        return selected;
    }

    /**
     * Undefined shows an empty field on the undefined background. Defined restores the normal or
     * inactive text-field background, chosen by the current enabled state; the text itself is not
     * refilled here.
     */
    public void setValueUndefined(boolean value) {
        boolean guard = OptionItem.loopGuard;
        boolean oldValue = isValueUndefined();
        if (oldValue != value) {
            selected = value;
            if (value) {
                textField.setBackground(UIColors.getUndefinedBackground());
                textField.setText("");
                if (guard)
                    textField.setBackground(isEnabled() ? UIColors.getColor("TextField.background") : UIColors.getColor("TextField.inactiveBackground"));
            } else
                textField.setBackground(isEnabled() ? UIColors.getColor("TextField.background") : UIColors.getColor("TextField.inactiveBackground"));
            fireValueUndefinedChange(oldValue, value);
        }
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * An options map, when given, overrides the item's own property. Only Boolean.TRUE turns
     * selection on focus on, so null or any other value means off.
     */
    private boolean shouldSelectOnFocus() {
        if (options != null)
            return  Boolean.TRUE.equals(options.get("ItemEditor.selectTextOnFocusGained"));
        else
            return Boolean.TRUE.equals(item.getProperty("ItemEditor.selectTextOnFocusGained"));
    }

    /**
     * Listeners are registered first. The value, undefined state and enabled state are applied
     * last, after both widgets are in the panel.
     */
    private void buildUi() {
        textField.addFocusListener(fieldListener);
        textField.addKeyListener(fieldListener);
        textField.addMouseListener(fieldListener);

        slider.setPaintLabels(true);
        // Tick spacing of 1 with snapping keeps the slider on whole steps of its model.
        slider.setMinorTickSpacing(1);
        slider.setSnapToTicks(true);
        slider.addChangeListener(sliderListener);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        panel.add(slider, c);

        c = new GridBagConstraints();
        // The text field follows the slider through the default relative gridx, with a 10-pixel
        // left gap. Both widgets take an equal share of extra width through weightx 0.5.
        c.insets.left = 10;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        panel.add(textField, c);

        value = (Number) item.getValue();
        // The initial value reaches the widgets through the binding's setValueOnly rather than its
        // mode-taking setValue.
        itemAdapter.setValueOnly(value);
        // Runs while selected is false and the panel is in its default enabled state. Each change
        // is therefore applied and fired only when the item differs from those defaults.
        setValueUndefined(item.isValueUndefined());
        setEnabled(item.isEnabled());
        sizeComponents();
    }

    /**
     * Caps the text field's maximum width at 500 pixels and sets the slider's preferred width to
     * 100, keeping each widget's preferred height.
     */
    private void sizeComponents() {
        Dimension dimension = textField.getPreferredSize();
        dimension.width = 500;
        textField.setMaximumSize(dimension);
        dimension = slider.getPreferredSize();
        dimension.width = 100;
        slider.setPreferredSize(dimension);
    }

    private static Locale getLocale2(OptionItem item) {
        return (Locale) item.getProperty(DoubleItem.LOCALE_KEY);
    }

    /**
     * Builds the key as context.label.key, or label.key when there is no context. For example,
     * context "view", label "zoom" and key "min" give "view.zoom.min". With a context, a label
     * that is empty or already ends in a dot gets no extra dot. Without a context, an empty label
     * leaves just key. Without resources, the plain key is returned unlooked-up.
     */
    private String localize(String key) {
        StringBuffer buffer = new StringBuffer(100);
        String context = (String) item.getProperty(OptionItem.contextKey);
        if (context == null || context.length() == 0) {
            buffer.append(item.getLabel());
            if (buffer.length() > 0) {
                buffer.append('.');
            }
        } else {
            buffer.append(context).append('.');
            buffer.append(item.getLabel());
            if (buffer.charAt(buffer.length() - 1) != '.')
                buffer.append('.');
        }
        if (resources != null) {
            buffer.append(key);
            return resources.getString(buffer.toString());
        }
        return key;
    }

    /**
     * Package-level accessors expose this editor's private parts to other classes in the package.
     */
    static JSlider getSlider(NumberSliderEditor editor) {
        return editor.slider;
    }

    static FieldListener getFieldListener(NumberSliderEditor editor) {
        return editor.fieldListener;
    }

    static JTextField getTextField(NumberSliderEditor editor) {
        return editor.textField;
    }

    static OwnerChangeListener getSliderListener(NumberSliderEditor editor) {
        return editor.sliderListener;
    }

    static float getLabelFontSize() {
        return labelFontSize;
    }

    static Map getOptions(NumberSliderEditor editor) {
        return editor.options;
    }

    static String localize(NumberSliderEditor editor, String key) {
        return editor.localize(key);
    }

    static Locale getLocale(OptionItem item) {
        return getLocale2(item);
    }

    static NumberBinding getItemAdapter(NumberSliderEditor editor) {
        return editor.itemAdapter;
    }

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the original message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
