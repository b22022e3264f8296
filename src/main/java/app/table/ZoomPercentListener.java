/*
 * Listens for a zoom property change and shows the new value, an integer in tenths of a percent,
 * as the selected text of the session's zoom combo box.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoomPercentListener implements PropertyChangeListener
{
	private final PrinterSession outer;

	ZoomPercentListener(PrinterSession panel)
	{
		outer=panel;
	}
	@Override
	public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        int i = ((Number)propertychangeevent.getNewValue()).intValue();
        // Splits the integer into whole and tenth digits, so 1255 becomes "125.5%".
        String s = (new StringBuffer()).append(String.valueOf(i / 10)).append(".").append(String.valueOf(i % 10)).append("%").toString();
        PrinterSession.getZoomCombo(outer).setSelectedItem(s);
    }
}
