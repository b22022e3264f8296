package app.editor;

import app.graph.support.Converter;
import app.table.ConstantTable2;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer that shows the formatted value as its tool tip.
 */
class TooltipCellRenderer implements TableCellRenderer, EditorHolder {

	/**
	 * The proxied cell renderer.
	 */
	private SafeTableCellRenderer delegate = new SafeTableCellRenderer();

	
	/**
	 * The formatter to use for the property value.
	 */
	private Converter formatter = new DisplayConverter(null);

	/**
	 * The editor whose state is rendered.
	 */
	private Editable settings;
	private static final long decryptionKey=ConstantTable2.merge(-1281138669455168498L,-8404085404880517486L,null).advance(25549158135729L);
	
	/**
	 * Creates a TooltipCellRenderer.
	 */
	public TooltipCellRenderer() {
	}
	

	/**
	 * @return Returns the Editable model.
	 */
	public Editable getEditor() {
		// Return the settings model
		return settings;
	}


	/**
	 * @param settings The Editable settings model.
	 */
	public void setEditor(Editable settings) {
		// Store the model
		this.settings = settings;
	}


	/**
	 * Set the tooltip text and return.
	 * 
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Check if the value of the editor is undefined
		boolean undefined = settings.isValueUndefined();
		
		// Format the value object
		String text = formatValue(value);
		
		// Ask the renderer to setup the component
		delegate.getTableCellRendererComponent(
				table, 
				undefined ? "" : text,
				isSelected, 
				hasFocus,
				row, 
				column);
		
		// Check if the string is not blank
		if (text.trim().length() > 0) {
            // Set the tool tip text
            delegate.setToolTipText(text);
			if (OptionItem.loopGuard) delegate.setToolTipText(null);
		} else {
            // Remove the tooltip
            delegate.setToolTipText(null);
		}
	
		// setEditor must have been called first, because settings is used without a null check.
		// Selected cells keep the delegate's selection background. Unselected cells use the table
		// background, or the undefined color when the value is undefined.
		if (!isSelected) {
		    // Check if the value is undefined
            delegate.setBackground(!undefined ? table
                    .getBackground() : UIColors.getUndefinedBackground());
		}
		
		// Synchronize the enabled state
		delegate.setEnabled(settings.isEnabled());
		
		// Return the default renderer
		return delegate;
	}



    /**
     * Formats a value as text.
     * 
     * @param value
     *            The value to format.
     */
    private String formatValue(Object value) {
		// A null value is formatted as Object, so the converter always receives a non-null type.
		// The result must be non-null, because the caller trims it.
		final long key=decryptionKey^0x3e378326714aL;
        // Return the formatted text
        return formatter.format(
        		value, value != null ? value.getClass() : Object.class
        );
    }
}
