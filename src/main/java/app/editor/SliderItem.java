/*
 * Binds an integer value to a NumberSliderEditor's slider and text field within a min..max range,
 * taken either from an IntItem's properties or passed in directly. setValueOnly installs the field
 * document, the slider range and its end labels, then pushes the value. applyValue moves the
 * slider while its listener is switched off. commitText parses the field text through an
 * IntegerRangeFormat, falls back to the slider position when the text does not parse, and rewrites
 * the field with the formatted result.
 */
package app.editor;

import app.graph.support.Converter;
import app.table.ConstantTable2;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

final class SliderItem extends NumberBinding {
    /**
     * Bounds are fixed at construction; setValueOnly uses them as the slider's range and as the
     * keys of its end labels.
     */
    final int min;
    final int max;
    final Converter format;
    private final NumberSliderEditor owner;
    private static final long decryptKey = ConstantTable2.merge(6937764977228640578L,485809071343349751L,null).advance(148721144527992L);

    public SliderItem(NumberSliderEditor item, IntItem settings) {
        super(item);
        this.owner = item;
        // Both IntItem properties must be present Numbers: a missing one fails at intValue with
        // NullPointerException, and any other type fails the cast.
        Number min = (Number)settings.getProperty(IntItem.MIN_KEY);
        Number max = (Number)settings.getProperty(IntItem.MAX_KEY);
        this.min = min.intValue();
        this.max = max.intValue();
        this.format = new IntegerRangeFormat(this.min, this.max);
    }

    public SliderItem(NumberSliderEditor item, int min, int max) {
        super(item);
        this.owner = item;
        this.min = min;
        this.max = max;
        this.format = new IntegerRangeFormat(min, max);
    }

    Converter getFormat() {
        return this.format;
    }

    void applyValue(Number number) {
        long key = decryptKey ^ 0x7dfd52623002L;
        try {
            // A null number is rejected with IllegalArgumentException before the slider is
            // touched.
            if (number == null) {
                throw new IllegalArgumentException("Item value may not be null.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        // Switching the slider listener off around setValue means the listener does not act on
        // this programmatic move.
        NumberSliderEditor.getSliderListener(this.owner).setActive(false);
        // intValue truncates, so 7.9 moves the slider to 7.
        NumberSliderEditor.getSlider(this.owner).setValue(number.intValue());
        NumberSliderEditor.getSliderListener(this.owner).setActive(true);
    }

    Number getValue() {
        // The value is read from the slider, so text that has been typed but not committed is not
        // included.
        return new Integer(NumberSliderEditor.getSlider(this.owner).getValue());
    }

    /**
     * For example, with the slider at 40, text that the converter parses to null, or that throws
     * NumberFormatException, yields 40, and the field is rewritten with 40 formatted by the range
     * format.
     */
    Number commitText() {
        long key = decryptKey ^ 0x696f02c97a87L;
        int value = NumberSliderEditor.getSlider(this.owner).getValue();
        try {
            try {
                Converter converter = this.format;
                JTextField field = NumberSliderEditor.getTextField(this.owner);
                // The Integer class is loaded on first use and cached in
                // NumberSliderEditor.classCacheT for later calls.
                Class type = NumberSliderEditor.classCacheT == null ? (NumberSliderEditor.classCacheT = NumberSliderEditor.loadClass("java.lang.Integer")) : NumberSliderEditor.classCacheT;
                Integer min = (Integer)converter.parse(field.getText(), type);
                if (min == null) {
                    min = new Integer(value);
                }

                NumberSliderEditor.getTextField(this.owner).setText(this.format.format(min, NumberSliderEditor.classCacheT == null ? (NumberSliderEditor.classCacheT = NumberSliderEditor.loadClass("java.lang.Integer")) : NumberSliderEditor.classCacheT));
                return min;
            } catch (NumberFormatException e) {
                Integer min = new Integer(value);
                NumberSliderEditor.getTextField(this.owner).setText(this.format.format(min, NumberSliderEditor.classCacheT == null ? (NumberSliderEditor.classCacheT = NumberSliderEditor.loadClass("java.lang.Integer")) : NumberSliderEditor.classCacheT));
                return min;
            }
        } catch (NumberFormatException ex) {
            throw ex;
        }
    }

    void setValueOnly(Number number) {
        // Each call installs a new, empty NumericDocument in the field; it is strict only when the
        // item's STRICT_KEY property is Boolean.TRUE.
        NumericDocument doc = new NumericDocument();

        try {
            if (Boolean.TRUE.equals(this.owner.item.getProperty(IntItem.STRICT_KEY))) {
                doc.setStrict(true);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        NumberSliderEditor.getTextField(this.owner).setDocument(doc);
        // Alignment 4 is SwingConstants.RIGHT and 2 is LEFT, so the minimum label right-aligns its
        // text and the maximum label left-aligns it.
        JLabel minlabel = new JLabel(this.getMinText(), 4);
        minlabel.setFont(minlabel.getFont().deriveFont(NumberSliderEditor.getLabelFontSize()));
        minlabel.setAlignmentX(1.0F);
        JLabel maxlabel = new JLabel(this.getMaxText(), 2);
        maxlabel.setHorizontalAlignment(2);
        maxlabel.setAlignmentX(1.0F);
        maxlabel.setFont(minlabel.getFont());
        // If min equals max, both labels share one key and the max label replaces the min label.
        Hashtable labels = new Hashtable(5);
        labels.put(new Integer(this.min), minlabel);
        labels.put(new Integer(this.max), maxlabel);
        // The range and labels are set before applyValue, so the value is placed against the new
        // bounds.
        NumberSliderEditor.getSlider(this.owner).setMinimum(this.min);
        NumberSliderEditor.getSlider(this.owner).setMaximum(this.max);
        NumberSliderEditor.getSlider(this.owner).setLabelTable(labels);
        this.applyValue(number);
        this.updateDisplay(number);
    }

    /**
     * The label text is, in order: the owner's options entry for MIN_VALUE_LABEL_KEY, then the
     * item's property of that key if it is a String, both passed through localize; otherwise min
     * formatted by the range format. An options entry that is not a String fails the cast.
     */
    private String getMinText() {
        long key = decryptKey ^ 0xf1a98e8869dL;
        try {
            String name;
            if (NumberSliderEditor.getOptions(this.owner) != null && NumberSliderEditor.getOptions(this.owner).containsKey(DefaultEditorFactory.MIN_VALUE_LABEL_KEY)) {
                name = (String)NumberSliderEditor.getOptions(this.owner).get(DefaultEditorFactory.MIN_VALUE_LABEL_KEY);
                return NumberSliderEditor.localize(this.owner, name);
            } else if (this.owner.item.getProperty(DefaultEditorFactory.MIN_VALUE_LABEL_KEY) instanceof String) {
                name = (String)this.owner.item.getProperty(DefaultEditorFactory.MIN_VALUE_LABEL_KEY);
                return NumberSliderEditor.localize(this.owner, name);
            } else {
                Integer number = new Integer(this.min);
                return this.format.format(number, NumberSliderEditor.classCacheT == null ? (NumberSliderEditor.classCacheT = NumberSliderEditor.loadClass("java.lang.Integer")) : NumberSliderEditor.classCacheT);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Same lookup for the upper bound, under MAX_VALUE_LABEL_KEY and falling back to max.
     */
    private String getMaxText() {
        long key = decryptKey ^ 0xdf822b773dL;
        try {
            String name;
            if (NumberSliderEditor.getOptions(this.owner) != null && NumberSliderEditor.getOptions(this.owner).containsKey(DefaultEditorFactory.MAX_VALUE_LABEL_KEY)) {
                name = (String)NumberSliderEditor.getOptions(this.owner).get(DefaultEditorFactory.MAX_VALUE_LABEL_KEY);
                return NumberSliderEditor.localize(this.owner, name);
            } else if (this.owner.item.getProperty(DefaultEditorFactory.MAX_VALUE_LABEL_KEY) instanceof String) {
                name = (String)this.owner.item.getProperty(DefaultEditorFactory.MAX_VALUE_LABEL_KEY);
                return NumberSliderEditor.localize(this.owner, name);
            } else {
                Integer number = new Integer(this.max);
                return this.format.format(number, NumberSliderEditor.classCacheT == null ? (NumberSliderEditor.classCacheT = NumberSliderEditor.loadClass("java.lang.Integer")) : NumberSliderEditor.classCacheT);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}
