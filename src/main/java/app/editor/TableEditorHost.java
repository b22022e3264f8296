package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A wrapper for a TableCellRenderer that implements the EditorHolder
 * interface so that an Editable may feed it.
 */
class TableEditorHost implements TableCellRenderer, EditorHolder {
	
	/**
	 * The Editable that defines the state of the renderer.
	 */
	private Editable settings;
	
	/**
	 * A delegate that delegates rendering to another TableCellRenderer.
	 */
	private final DelegatingCellRenderer renderers;


    /**
     * Cell renderer used to display undefined cell values.
     */
    private final DefaultTableCellRenderer blankRenderer;

	
	/**
	 * Constructs a TableEditorHost for a specific EditorProperty.
	 */
	public TableEditorHost(EditorProperty property, Resources messages) {
		// Create the delegate
		renderers = new DelegatingCellRenderer();
		
		// Check if the property object implements the TableCellRenderer interface
		Object object = property.getProperty(EditorProperty.RENDERER);
		// A renderer stored on the property under RENDERER is used as the delegate's table
		// renderer.
		if (object instanceof TableCellRenderer) {
			// Store the renderer
			renderers.setTableRenderer((TableCellRenderer)object);
		}
		
		// Use a fallback renderer
		if (!(object instanceof TableCellRenderer) || OptionItem.loopGuard) {
			renderers.setTableRenderer(new RendererFallback(property, messages));
		}
		
        // Setup blank renderer
        blankRenderer = new DefaultTableCellRenderer();
        // This renderer is returned for undefined values without being configured per cell. Those
        // cells ignore selection and focus and keep the default cell background.
        blankRenderer.setText("");
        blankRenderer.setIcon(null);
        blankRenderer.setBackground(UIColors.getCellBackground());
        
        // Create a listener for the property
		new RendererListener(property, this);
	}
	

	/**
	 * @return Returns the Editable.
	 */
	public Editable getEditor() {
		// Return the model
		return settings;
	}
	

	/**
	 * Sets the Editable for this TableCellRenderer.
	 */
	public void setEditor(Editable model) {
		// Store it
		this.settings = model;
		// The delegate receives the same model, so both of them judge undefined and enabled state
		// from one source.
		renderers.setEditor(model);
	}


	/**
	 * Forwards the request to the appropriate renderer.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
													boolean isSelected, boolean hasFocus,
													int row, int column) {
		// Check if the value is undefined
		if (settings != null && settings.isValueUndefined()) {
			// Use the blank renderer
            return blankRenderer;
		}
		// Forward the request
		return renderers.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}


	/**
	 * This static accessor exposes the delegate, which is otherwise private.
	 */
	static DelegatingCellRenderer getRenderers(TableEditorHost host) {
		return host.renderers;
	}
}
