/*
 * Links a numeric text field to an integer slider owned by a NumberSliderEditor, turning external
 * double values into slider ticks by multiplying them by a power-of-ten scale. setValueOnly
 * installs the text document, sets the slider range and end labels from min and max, and then
 * pushes the value. applyValue moves the slider while its listener is switched off. getValue and
 * commitText read the slider back, clamped to the range, and commitText prefers the parsed text
 * when it can be read.
 */
package app.editor;

import app.graph.support.Converter;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A SliderField keeps a text-edit field and a slider in step.
 *
 */
final class SliderField extends NumberBinding {
    /**
     * The minimum value of the slider (in external units).
     */
    final double min;
    /**
     * The max value of the slider (in external units).
     */
    final double max;
    /**
     * The scaling factor between the slider's units and external units.
     */
    long scale;
    /**
     * The precision of the slider (number of decimal places used).
     */
    final int precision;
    /**
     * The formatter used to parse and format values for display.
     */
    Converter formatter;
    private final NumberSliderEditor owner;
    /**
     * Construct a SliderField from the given properties.
     * @param props the property map that defines this editor
     */
    public SliderField(NumberSliderEditor owner, DoubleItem props) {
        super(owner);
        this.owner = owner;

        // All three properties are unboxed directly, so the item must supply min, max and
        // precision as numbers.
        Number minVal = (Number) props.getProperty(DoubleItem.MIN_KEY);
        Number maxVal = (Number) props.getProperty(DoubleItem.MAX_KEY);
        Number prec = (Number) props.getProperty(DoubleItem.PRECISION_KEY);
        min = minVal.doubleValue();
        max = maxVal.doubleValue();
        precision = prec.intValue();
        // The scale is 10 to the power of precision: precision 2 gives 100, so the value 3.14
        // becomes slider tick 314.
        long scale = 1;
        for (int i = 0; i < precision; i++) {
            scale *= 10;
        }
        this.scale = scale;
        this.formatter = new DoubleFormat(NumberSliderEditor.getLocale(props), min, max);
    }
    /**
     * Takes the scale as given and records a precision of 1 whatever that scale is; the format
     * takes its locale from the owner's item.
     */
    public SliderField(NumberSliderEditor owner, double min, double max, long scale) {
        super(owner);
        this.owner = owner;
        this.min = min;
        this.max = max;
        this.scale = scale;
        this.precision = 1;
        this.formatter = new DoubleFormat(NumberSliderEditor.getLocale(owner.item), min, max);
    }
    Converter getFormat() {
        return formatter;
    }
    void applyValue(Number value) {
        if (value == null) throw new IllegalArgumentException("Item value may not be null.");
        // The slider listener is inactive during this programmatic move and is switched back on
        // after it.
        NumberSliderEditor.getSliderListener(owner).setActive(false);
        // Math.rint rounds to the nearest value, with ties going to even: with scale 100, 0.125
        // gives 12.5 and then tick 12.
        NumberSliderEditor.getSlider(owner).setValue((int) Math.rint(value.doubleValue() * scale));
        NumberSliderEditor.getSliderListener(owner).setActive(true);
    }
    Number getValue() {
        // Reads the slider, not the text field, so text the user has typed but not committed is
        // not part of the result.
        double val = clampValue();
        return new Double(val);
    }
    Number commitText() {
        double val = clampValue();
        try {
            // Parsing can return null or throw NumberFormatException, and both cases fall back to
            // the clamped slider value. Every path rewrites the text field with the formatted
            // result, so the field shows the value that is returned.
            Double d = (Double) formatter.parse(NumberSliderEditor.getTextField(owner).getText(), Double.class);
            if (d == null) {
                // Nothing could be read from the text, so fall back to the
                // current slider value.
                d = new Double(val);
            }

            NumberSliderEditor.getTextField(owner).setText(formatter.format(d, Double.class));
            return d;
        } catch (NumberFormatException nfe) {
            Double d = new Double(val);
            NumberSliderEditor.getTextField(owner).setText(formatter.format(d, Double.class));
            return d;
        }
    }
    void setValueOnly(Number value) {
        // A fresh DecimalFilter document replaces the text field's document on each call; it is
        // strict only when the item's strict property is exactly Boolean.TRUE.
        DecimalFilter tableField = new DecimalFilter(NumberSliderEditor.getLocale(owner.item));
        if (Boolean.TRUE.equals(owner.item.getProperty(DoubleItem.STRICT_KEY))) {
            tableField.setStrict(true);
        }
        NumberSliderEditor.getTextField(owner).setDocument(tableField);
        JLabel minLabel = new JLabel(getMinLabel(),
                                     SwingConstants.RIGHT);
        minLabel.setFont(minLabel.getFont().deriveFont(NumberSliderEditor.getLabelFontSize()));
        minLabel.setAlignmentX(1.0f);
        JLabel maxLabel = new JLabel(getMaxLabel(),
                                     SwingConstants.LEFT);
        maxLabel.setHorizontalAlignment(SwingConstants.LEFT);
        maxLabel.setAlignmentX(1.0f);
        // The max label takes the min label's derived font, so both end labels share the same
        // size.
        maxLabel.setFont(minLabel.getFont());

        // The range is turned into ticks with the same rounding as applyValue: min 0.5 and max 2
        // with scale 10 give 5 and 20, and these ticks also key the two end labels.
        final int intMin = (int) Math.rint(min * scale);
        final int intMax = (int) Math.rint(max * scale);
        Hashtable dictionary = new Hashtable(5);
        dictionary.put(new Integer(intMin), minLabel);
        dictionary.put(new Integer(intMax), maxLabel);
        NumberSliderEditor.getSlider(owner).setMinimum(intMin);
        NumberSliderEditor.getSlider(owner).setMaximum(intMax);
        NumberSliderEditor.getSlider(owner).setLabelTable(dictionary);

        // The range is set before the value, because JSlider clamps a new value to its current
        // range.
        applyValue(value);
        updateDisplay(value);
    }

    // Clamps the value in the table field to obey the min/max constraints.
    private double clampValue() {
        // Divides the tick by scale and then limits the result to [min, max]; with scale 10 and
        // max 2, tick 25 gives 2.5, which is clamped to 2.0.
        double val = NumberSliderEditor.getSlider(owner).getValue() / (double) scale;

        if (val < min) {
            val = min;
        } else if (val > max) {
            val = max;
        }
        return val;
    }
    /**
     * The label comes first from the owner's options map, then from a String property on the item,
     * and either one is localized; otherwise it is the formatted minimum.
     */
    private String getMinLabel() {
        if ((NumberSliderEditor.getOptions(owner) != null)
                && (NumberSliderEditor.getOptions(owner).containsKey(DefaultEditorFactory.MIN_VALUE_LABEL_KEY))) {
            String shortDesc = (String) NumberSliderEditor.getOptions(owner).get(DefaultEditorFactory.MIN_VALUE_LABEL_KEY);
            return NumberSliderEditor.localize(owner, shortDesc);
        } else if (owner.item.getProperty(DefaultEditorFactory.MIN_VALUE_LABEL_KEY) instanceof String) {
            String shortDesc = (String) owner.item.getProperty(DefaultEditorFactory.MIN_VALUE_LABEL_KEY);
            return NumberSliderEditor.localize(owner, shortDesc);
        }
        return formatter.format(new Double(min), Double.class);
    }
    /**
     * Uses the same lookup order as getMinLabel, for the maximum.
     */
    private String getMaxLabel() {
        if ((NumberSliderEditor.getOptions(owner) != null)
                && (NumberSliderEditor.getOptions(owner).containsKey(DefaultEditorFactory.MAX_VALUE_LABEL_KEY))) {
            String shortDesc = (String) NumberSliderEditor.getOptions(owner).get(DefaultEditorFactory.MAX_VALUE_LABEL_KEY);
            return NumberSliderEditor.localize(owner, shortDesc);
        } else if (owner.item.getProperty(DefaultEditorFactory.MAX_VALUE_LABEL_KEY) instanceof String) {
            String shortDesc = (String) owner.item.getProperty(DefaultEditorFactory.MAX_VALUE_LABEL_KEY);
            return NumberSliderEditor.localize(owner, shortDesc);
        }
        return formatter.format(new Double(max), Double.class);
    }
}
