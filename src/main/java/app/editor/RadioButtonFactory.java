package app.editor;

import javax.swing.JRadioButton;

/**
 * Creates radio buttons that represent values.
 */
interface RadioButtonFactory {


    /**
     * Returns a radio button that represents the specified value.
     *
     * @param obj - the value to be represented, may be null.
     * @return a radio button for the specified value.
     */
    JRadioButton createRadioButton(Object obj);
}
