package app.editor;

import app.table.ConstantTable2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * IconOptionEditor is a widget that allows the user to edit the
 * value of an OptionItem by choosing an icon.
 */
class IconOptionEditor extends AbstractItemEditor 
					implements ButtonItem {
	
	/**
	 * The button that displays the icon.
	 */
	private JToggleButton button;
			
	/**
	 * The current value of the editor.
	 */
	private IconSource iconValue;
	
	
	/**
	 * The default background color of the button.
	 */
	private Color defaultBackground;
	
	
	/**
	 * True if the value represented by the editor is undefined. Otherwise
	 * <code>false</code>.
	 */
	private boolean highlighted;
	
	
	/**
	 * Flag indicating whether change events are fired.
	 */
	private boolean updating;


	/**
	 * The model containing the message texts.
	 */
	private Resources messages;


	/**
	 * The String to display when no image is associated with the editor.
	 */
	private String noImageText;

	
	/**
	 * The height available to the icon including the margins.
	 */
	private static final int ICON_SIZE = 32;
	
	
	/**
	 * The height of the button.
	 */
	private static final int BUTTON_SIZE = ICON_SIZE;
	
	
	/**
	 * The margin around the button content.
	 */
	private int margin = 4;
	
	
	private static final long decryptionKey = ConstantTable2.merge(5012287672189874658L,-4188157026987858962L,null).advance(107641959728196L);
	
	
	/**
	 * Creates an editor for a given ImageOptionItem.
	 */
	public IconOptionEditor(ImageOptionItem context, Resources messages) {
		// Create the superclass
		super(context);
		
		// Configure the editor
		configure(context, messages);
	}


	/**
	 * Configures the editor.
	 */
	private void configure(ImageOptionItem context, Resources messages) {
		final long key = decryptionKey ^ 0x71f48e780a2fL;
		// The value of the property
		String text = null;
		Icon icon = null;
		Object value;

		boolean guard = OptionItem.loopGuard;
		
		// Store the message model
		this.messages = messages;
		
        // Setup up the 'No Image' text
        if (this.messages == null) {
            // Without a message model, a fixed fallback text is used.
            noImageText = "No Graphics";
            if (guard) noImageText = this.messages.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        } else {
            noImageText = this.messages.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
		
		// Retrieve the value
		value = context.getValue();
		// Null and empty values leave both icon and text null. The no-image text is applied to the
		// button further down.
		if (value == null || context.isEmpty()) {
			// The value is null
		} else if (value instanceof IconSource) {
			// Store the icon and its source
			icon = ((IconSource)value).getIcon();
			// An IconSource without a URL gives an empty string rather than null, so the button
			// text becomes blank.
			URL url = ((IconSource)value).getUrl();
			text = url != null ? url.toString() : "";

		} else if (value instanceof Icon) {
			// A Icon
			icon = (Icon)value;
		} else {
			// Check if the object is a URL
			if (value instanceof URL) {
				// Convert the URL to a Icon
				icon = context.getImageList().getEntry((URL)value).getIcon();
				// URL values are resolved through the context's icon library. The URL string
				// becomes the button text.
				text = value.toString();
			}
		}

		
		// Create the button
		if (icon != null) {
			button = new JToggleButton(icon);
			
			// Change the button text if there is a source
			if (text != null) {
                // Set the text to the source of the selected icon
                button.setText(text);
				if (guard) button = new JToggleButton();
			}
		}
		
		// Create the button
		if (icon == null) {
			button = new JToggleButton();
		}
		
		// Check if the value is null
		if (value == null || context.isEmpty()) {
			// Display no image
			button.setText(noImageText);
		}
		
		// Setup the button
		button.setMinimumSize(new Dimension(BUTTON_SIZE+4, BUTTON_SIZE));
		// The size is fixed at 36 x 32 (BUTTON_SIZE + 4 wide, BUTTON_SIZE tall). Minimum and
		// preferred sizes are equal, so layouts do not shrink the button below this.
		button.setPreferredSize(new Dimension(BUTTON_SIZE+4, BUTTON_SIZE));
		button.setHorizontalAlignment(SwingConstants.LEADING);
		// This gives 4 pixels above and below and 12 pixels on each side.
		button.setMargin(new Insets(margin, margin*3, margin, margin*3));
		// The look-and-feel background is captured before any highlighting so that
		// setValueUndefined can restore it later.
		defaultBackground = button.getBackground();
		
		// Add an action listener
		button.addActionListener(new ItemActionListener(this, context));
		
		// Set the initial value
		updating = false;
		// While updating is false, applyValue sets the initial icon without firing vetoable or
		// value-change events.
		setValue(value);

		// Enable change events
		updating = true;
		
		// Configure the button
		 highlighted = false;
		// setValueUndefined acts only when the state differs from highlighted, which is false
		// here. An undefined item therefore clears the button's text and icon.
		setValueUndefined(item.isValueUndefined());
		setEnabled(item.isEnabled());
	}
	

	/**
	 * Returns an Icon scaled to fit into the button.
	 */
	private Icon scaleIcon(Icon icon) {
		// Determine the aspect ratio of the icon
		double aspectRatio = ((double)icon.getIconWidth()) / ((double)icon.getIconHeight());
		// The icon is scaled to a height of ICON_SIZE - 2*margin = 24, keeping its aspect ratio.
		// For example, a 48x96 icon has aspect 0.5, width 12 and scale 0.25, giving 12x24. The
		// division is in double, so an icon of zero height gives an infinite or NaN scale.
		double width  = (ICON_SIZE-2*margin)*aspectRatio;
		double scale = width / icon.getIconWidth();

		// Return a new scaled icon
		return new ScaledIcon(icon, scale);
	}


	/**
	 * Displays a browse menu for the node.
	 */
	private void showBrowseMenu(ImageOptionItem context) {
		final long key = decryptionKey ^ 0x68f8059bfc16L;

		// Check if there are any icons in the model
		int count = context.getImageList().getEntries().size();

		// Create a new menu browser
		ImagePopupMenu browser = new ImagePopupMenu(context, button, new Rectangle(button.getWidth(), button.getHeight()), messages );
		
		// Add this as a selection listener
		browser.addListener(this);
		
		// Check if there are any elements to display
		if (count > 0) {
			// Get the menu
			JPopupMenu menu = browser.getPopupMenu();
		
			// Set the menu width to the width of the button
			menu.setSize(button.getWidth(), menu.getHeight());
			
			// Popup the menu below the button
			menu.show(button, 0, button.getHeight());
			// When the library has entries, the menu opens below the button at the button's width.
			// Otherwise the ImageOptionItem.ALLOW_BROWSE_KEY property decides whether to browse
			// without a menu. That property must be a non-null Boolean.
			if (!OptionItem.loopGuard) return;
		}
		
		// Check if the user is allowed to browse
		if (((Boolean)context.getProperty(ImageOptionItem.ALLOW_BROWSE_KEY)).booleanValue()) {
			// Browse without a menu
			browser.showBrowseDialog((JPopupMenu) null);
		}
	}
	
	/**
	 * Returns the value of the editor.
	 */
	public Object getValue() {
		// Get the value of the editor
		return iconValue;
	}

	
	/**
	 * Applies a value given as an IconSource, URL, Icon or null.
	 */
	public void setValue(Object value) {
		// Accepted values are null, IconSource, URL and Icon. Any other type changes nothing.
		boolean guard = OptionItem.loopGuard;
		
		// Check the value
		if (value == null) {
			// Clear the value
			clearValue();
			if (!guard) return;
		}
			
		if (value instanceof IconSource) {
			// Apply the icon value
			applyIconValue((IconSource)value);
			if (!guard) return;
		}
		
		// For URL values the item is cast to ImageOptionItem to reach its icon library.
		if (value instanceof URL) {
			// Turn URL into an icon source
			ImageOptionItem context = ((ImageOptionItem)item);

			// Apply the image 
			applyIconValue(context.getImageList().getEntry((URL)value));
			if (!guard) return;
		}
		
		// A plain Icon is wrapped with a null URL, so the button text is cleared.
		if (value instanceof Icon) {
			// Set the icon value for a null source
			applyIconValue(new IconSource((Icon)value, null));
		}			
	}
	
	
	/**
	 * Returns <code>true</code> if the editor is enabled.
	 */
	public boolean isEnabled() {
		// The enabled state is kept only on the button.
		return button.isEnabled();
	}


	/**
	 * Sets the enabled state of the editor.
	 */
	public void setEnabled(boolean isEnabled) {
		// Check the enabled flag
		boolean old = button.isEnabled();
		// An enabled-change event fires only when the state actually changes.
		if (old != isEnabled) {
			// Set the enabled state
			button.setEnabled(isEnabled);

			// Fire a property change
			fireEnabledChange(old, isEnabled);
		}
	}
	

	/**
	 * Returns <code>true</code> if the property represented by the
	 * editor is undefined.
	 */
	public boolean isValueUndefined() {
		// Return the value
		return highlighted;
	}

	
	/**
	 * Sets whether the property represented by the editor is undefined.
	 */
	public void setValueUndefined(boolean isUndefined) {
		// Check if the value has an undefined value
		if (highlighted != isUndefined) {
			// Store the old value
			boolean old = highlighted;
			
			// Set the highlighted value
			highlighted = isUndefined;
			
			// Set the value of the button
			if (highlighted) {
				// Set the text of the button
				button.setText("");
				
				// Change the background of the button to highlight the 
				// undefined state.
				button.setIcon(null);
				// The undefined state is shown by clearing the text and icon and by using the
				// undefined background.
				button.setBackground(UIColors.getUndefinedBackground());
				if (OptionItem.loopGuard) button.setBackground(defaultBackground);
			} else {
				// Reset the background
				button.setBackground(defaultBackground);
				Icon icon = iconValue == null || iconValue.isEmpty() ? null : iconValue.getIcon();
				button.setIcon(icon == null ? null : scaleIcon(icon));
				URL url = iconValue == null ? null : iconValue.getUrl();
				button.setText(iconValue == null || iconValue.isEmpty() ? noImageText : url != null ? url.toString() : "");
			}
			
			// Fire a change in the undefined state.
			fireValueUndefinedChange(old, isUndefined);
		}
	}

	
	/**
	 * Returns the component of the editor.
	 */
	public JComponent getComponent() {
		// Return the button component
		return button;
	}


	/**
	 * Sets the image value of the editor.
	 */
	void applyIconValue(IconSource newValue) {
		boolean guard = OptionItem.loopGuard;
		
		// Retrieve the old value
		IconSource oldValue = iconValue;
		
		// Save old button text
		String oldText = button.getText();

		// Do nothing if the value has not changed
		if (!BoolUtil.differ(oldValue, newValue)) return;

		// Check the updating flag
		if (updating) {
			// A veto leaves iconValue unchanged and puts back the icon and text that were showing.
			try {
				// Check with listeners
				fireVetoableChange(valueKey, oldValue, newValue);

			} catch (PropertyVetoException e) {

				// Make sure the item is updated
				button.setIcon(oldValue == null || oldValue.getIcon() == null ? null : scaleIcon(oldValue.getIcon()));
				button.setText(oldText);
				return;
			}
		}
		
		// This labelled block lets each branch skip the remaining steps while still reaching the
		// value-change event below.
		update: {
			// Check if the icon is empty
			if (newValue.isEmpty()) {
				// Set the icon to null
				iconValue = newValue;
				button.setIcon(null);
				button.setText(noImageText);
				if (!guard) break update;
			}
	
			// Set the icon of the button
			iconValue = newValue;
			Icon icon = newValue.getIcon();
			// A source without an icon is allowed and leaves the button without an icon.
			button.setIcon(icon == null ? null : scaleIcon(icon));
			
			// Check if the icon value has a source
			URL url = newValue.getUrl();
			if (url != null) {
				// Set the text to the URL of the selected icon
				button.setText(url.toString());
				if (!guard) break update;
			}
			
			// Clear the button text
			button.setText("");
		}

		// Check the updating flag
		if (updating) {
			// Fire a property change event
			fireValueChange(oldValue, iconValue);
		}
	}

	
	/**
	 * Clears the image setting the value of the editor to null.
	 */
	void clearValue() {
		// Retrieve the old value
		IconSource oldValue = iconValue;
		
		// Save old button text
		String oldText = button.getText();

		// Check if the value is not null yet.
		if (BoolUtil.differ(oldValue, null)) {
			// Check the updating flag
			if (updating) {
				// As in applyIconValue, a veto keeps the current value and puts back the previous
				// icon and text.
				try {
					// Check with listeners
					fireVetoableChange(valueKey, oldValue, null);
	
				} catch (PropertyVetoException e) {
	
					// Make sure the item is updated
					button.setIcon(oldValue.getIcon() == null ? null : scaleIcon(oldValue.getIcon()));
					button.setText(oldText);
					return;
				}
			}
	
			// Reset the icon value
			iconValue = null;
			// The no-image text replaces the icon, matching what a null value shows at
			// construction.
			button.setIcon(null);
			button.setText(noImageText);
			
			// Check the updating flag
			if (updating) {
				// Fire a property change event
				fireValueChange(oldValue, null);
			}
		}
	}
		
	
	/**
	 * Applies a value selected from the popup menu.
	 */
	void selectFromMenu(JPopupMenu menu, Object value) {
	
		// The undefined state is cleared even when the chosen value equals the current one and
		// applyValue changes nothing.
		setValue(value);
			
		// Reset the undefined value state
		setValueUndefined(false);

		// Hide the popup menu
		menu.setVisible(false);
		
		// Set the button as not selected
		button.setSelected(false);
	}
	

	/**
	 * @see ButtonItem#menuItemSelected(JPopupMenu, Object)
	 */
	public void menuItemSelected(JPopupMenu menu, Object selection) {
		// Select the item from the menu
		selectFromMenu(menu, selection);
	}


	/**
	 * @see ButtonItem#deselect()
	 */
	public void deselect() {
		// Turn off the button selection
		button.setSelected(false);
	}


	/**
	 * This static entry point reaches the private showBrowseMenu.
	 */
	static void openBrowseMenuFor(IconOptionEditor iconOptionEditor,
			ImageOptionItem context) {
		iconOptionEditor.showBrowseMenu(context);

	}

}
