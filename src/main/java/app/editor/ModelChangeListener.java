/*
 * Change listener that makes a SliderField2 refresh its text on every state change of the model it
 * is attached to.
 */
package app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ModelChangeListener implements ChangeListener {
    private final SliderField2 sliderField;

    ModelChangeListener(SliderField2 sliderField) {
        this.sliderField = sliderField;
    }

    public void stateChanged(ChangeEvent e) {
        sliderField.refreshText();
    }
}
