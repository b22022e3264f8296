package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * <code>ToolTipMouseHandler</code> handles mouse events for a ComboPanel.
 * It determines which item is being hovered by the mouse and displays the
 * tooltip if necessary.
 */
class ToolTipMouseHandler extends MouseAdapter implements MouseMotionListener {

	
	/** The panel whose mouse events are handled. */
	private final ComboPanel panel;


	/**
	 * Constructor.
	 */
	ToolTipMouseHandler(ComboPanel panel) {
		// Call super constructor
		super();
		
		// Remember the panel
		this.panel = panel;
	}


	/**
	 * Determines whether a tooltip must be set. If so find the sub-item being
	 * hovered (if any) and set the appropriate tooltip.
	 */
	public void mouseMoved(MouseEvent e) {

		// Determines which item is being hovered (if any)
		ComboPanel.setHoverItem(panel, panel.itemAt(e.getX(), e.getY()));

		// Show the current item
		ComboPanel.getPreview(panel).showItem(ComboPanel.getHoverItem(panel));
		
		// Sets or clears tooltip
		panel.setToolTipText(ComboPanel.getHoverItem(panel) == null ? null : ColorFormatter.toolTipText(ComboPanel.getHoverItem(panel), ComboPanel.getMessages(panel), ComboPanel.getFormat(panel)));

		// Repaints
		panel.repaint();
	}


	/**
	 * Drag is ignored.
	 */
	public void mouseDragged(MouseEvent e) {
		// Ignore
	}

	/**
	 * When a cell is clicked, it becomes the selected item.
	 */
	public void mouseClicked(MouseEvent e) {
		// Sets selected item
		panel.getComboBox().setSelectedItem(panel.itemAt(e.getX(), e.getY()));

		// Notify the panel
		panel.selectionChanged();
	}

	/**
	 * Clears tooltip whenever the mouse leaves the panel.
	 */
	public void mouseExited(MouseEvent e) {
		// Clears the hovering item
		ComboPanel.setHoverItem(panel, null);

		// Repaints
		panel.repaint();
	}
}
