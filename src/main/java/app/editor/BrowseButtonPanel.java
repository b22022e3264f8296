/*
 * Wraps an editing component in a BorderLayout panel and puts a "..." browse button on its east
 * side, with the button's height set to the component's preferred height. Enabling or disabling
 * the panel passes down to its children. Action listeners are attached to the button, which is the
 * second child added and so sits at index 1.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

class BrowseButtonPanel extends JPanel {

	BrowseButtonPanel(JComponent component) {
		super(new BorderLayout());
		add(component, "Center");
		// A width of -1 keeps the button's own preferred width, so only the height is forced to
		// match the component.
		add(createButton(-1, component.getPreferredSize().height), "East");
		setOpaque(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		int i = 0;

		for (int size = getComponentCount(); i < size; ++i) {
			getComponent(i).setEnabled(enabled);
			if (OptionItem.loopGuard) {
				return;
			}
		}
	}

	protected AbstractButton createButton(int width, int height) {
		AbstractButton button = new JButton("...");
		button.setMargin(new Insets(0, 0, 0, 0));
		if (width > -1 || height > -1) {
			Dimension prefSize = button.getPreferredSize();
			int w = width > -1 ? width : prefSize.width;
			int h = height > -1 ? height : prefSize.height;
			button.setPreferredSize(new Dimension(w, h));
		}

		return button;
	}

	void addActionListener(ActionListener listener) {
		if (getComponentCount() > 1) {
			Component component = getComponent(1);
			if (component instanceof AbstractButton) {
				((AbstractButton) component).addActionListener(listener);
				if (!OptionItem.loopGuard) {
					return;
				}
			}

			// A second child that is not a button gets the listener through a mouse adapter
			// instead.
			component.addMouseListener(new ActionCommandMouseAdapter(listener));
		}
	}

	AbstractButton getBrowseButton() {
		return (AbstractButton) getComponent(1);
	}
}
