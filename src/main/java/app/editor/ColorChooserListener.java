/*
 * Records the color held by a JColorChooser whenever an action event reaches it, and hands that
 * stored color back on request.
 */
package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JColorChooser;

class ColorChooserListener implements ActionListener, Serializable {
    
    JColorChooser chooser;
    Color color;
    
    ColorChooserListener(JColorChooser chooser) {
        super();
        this.chooser = chooser;
    }
    
    public void actionPerformed(ActionEvent evt) {
        color = chooser.getColor();
    }
    
    /**
     * Returns null until actionPerformed has run at least once.
     */
    public Color getColor() {
        return color;
    }
    
}
