/*
 * Applies the zoom choice of a PrinterSession's combo box. Entry 0 fits the page and entry 1 fits
 * the width. Any other entry, or typed text, is read as a percentage and stored in the zoom model
 * in tenths of a percent. Text that cannot be read is replaced by the current zoom.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomComboListener implements ActionListener {

    private final PrinterSession session;


    ZoomComboListener(PrinterSession printer_session) {
        this.session = printer_session;
    }


    public void actionPerformed(ActionEvent action_event) {
        boolean ShapeNode_flagged = ShapeNode.flag;
        try {
            if (PrinterSession.getZoomCombo(this.session).getSelectedIndex() == 0) {
                this.session.fitPage();
                if (!ShapeNode_flagged)
                    return;
            }
        } catch (Exception exception) {
            throw exception;
        }

        try {
            if (PrinterSession.getZoomCombo(this.session).getSelectedIndex() == 1) {
                this.session.fitWidth();
                if (!ShapeNode_flagged)
                    return;
            }
        } catch (Exception exception) {
            throw exception;
        }

        String s = PrinterSession.getZoomCombo(this.session).getSelectedItem().toString().trim();
        // Cuts off a percent sign and anything after it. Text that starts with % keeps it, so it
        // fails to parse and falls to the catch block.
        if (s.indexOf('%') > 0)
            s = s.substring(0, s.indexOf('%')).trim();
        try {
            double scale = Double.parseDouble(s);
            // Stored as ten times the percentage and truncated, so "125.55%" becomes 1255.
            PrinterSession.getZoomModel(this.session).setZoom((int) (scale * 10.0D));
        } catch (Exception exc) {
            // not a number: show the current zoom again
            int scale_num = PrinterSession.getZoomModel(this.session).getZoom();
            int scale_den = 10;
            // Rebuilds the text from the stored tenths: 1255 gives 125 here and "125.5%" below.
            int scale100 = scale_num / scale_den;
            s = String.valueOf(scale100) + "." + scale_num % scale_den + '%';
            PrinterSession.getZoomCombo(this.session).setSelectedItem(s);
        } 
    }
}
