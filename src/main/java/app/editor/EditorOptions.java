/*
 * Text field that shows a Color as text through a ColorFormatter, optionally with a colour swatch
 * icon painted inside its left margin; text set from outside is parsed to a Color and then
 * reformatted.
 */
package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

class EditorOptions extends JTextField {
    private final ColorFormatter t;
    private ColorIcon icon;
    private int scootch;
    
    EditorOptions(ColorFormatter t_, boolean showIcon) {
        super(10);
        
        this.t = t_;
        // Runs before the icon field is assigned, so only the text is set here.
        this.setColorValue((Color)null);
        
        if (showIcon) {
            icon = new ColorIcon((Color)null);
            scootch = 3;
            Insets oldInsets = this.getMargin();
            // Widens the left margin by 3 + 3 + icon width so typed text starts to the right of
            // the swatch painted at x = 3.
            this.setMargin(new Insets(oldInsets.top, scootch + 3 + icon.getIconWidth(), oldInsets.bottom, oldInsets.right));
            if (OptionItem.loopGuard) { icon = null; scootch = 0; }
        } else {
            icon = null;
            scootch = 0;
        }
        this.setMinimumSize(new Dimension(Math.max(this.getMinimumSize().width, 40), this.getMinimumSize().height));
    }
    
    public void setText(String s) {
        setColorValue((Color) t.parse(s, Color.class));
    }
    
    void setColorValue(Color c) {
        if (icon != null) icon.setColor(c);
        super.setText(t.format(c, Color.class));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (icon != null) {
            icon.paintIcon(this, g, scootch,
                    (this.getHeight() - icon.getIconHeight())/2);
        }
    }
}
