package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that supports property-type specific rendering.
 */
final class TypeAwareCellRenderer implements TableCellRenderer {

	/**
	 * The default cell background color.
	 */
	private static final Color defaultBackground = UIColors.getCellBackground();
	
	/**
	 * The default delegate cell renderer.
	 */
	final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
	
	/**
	 * The blank cell renderer.
	 */
	final DefaultTableCellRenderer blankRenderer = new DefaultTableCellRenderer();
	
	/**
	 * The cell renderer used for cells whose values are undefined.
	 */
	final DefaultTableCellRenderer selectedRenderer = new DefaultTableCellRenderer();
	
	
	/**
	 * Associates a cell renderer with the qualified name of an OptionItem.
	 */
	final Map renderers;
	
	
	/**
	 * Creates a type-aware cell renderer, with a specific background color.
	 */
	public TypeAwareCellRenderer(Color background) {
		// Setup blank renderer
		blankRenderer.setText("");
		// The blank renderer shows no text and no icon, so expandable rows render as empty cells.
		blankRenderer.setIcon(null);
		// This starting background is replaced by the table's grid color the first time an
		// unselected expandable row is painted, and it stays replaced for later cells.
		blankRenderer.setBackground(background);
		
		// Setup renderer for undefined values.
		selectedRenderer.setText("");
		selectedRenderer.setIcon(null);
		// This is only a starting color; the background is set again for every undefined cell
		// rendered.
		selectedRenderer.setBackground(defaultBackground);
		
		// Create the map used to store property specific renderers
		renderers = new HashMap();
	}
	
	/**
	 * Associates a cell renderer with an option item.  If the property of the
	 * option item stored under TablePanel.getDefaultKey() is a
	 * TableCellRenderer, that renderer is stored instead.
	 * <p>
	 * If no renderer is found for an option item, the default table cell
	 * renderer is used.
	 * 
	 * @param item The option item to associate with the renderer.
	 * @param renderer The renderer to associate with the item.
	 */
	public void setRenderer(OptionItem item, TableCellRenderer renderer) {
		// Get the string key
		String key = TablePanel.qualifiedNameOf(item);
		
		// Retrieve the renderer stored on the item
		Object value = item.getProperty(TablePanel.getDefaultKey());
		// A renderer found on the item is stored under the same qualified-name key. A null
		// renderer argument never removes an entry that is already stored.
		if (value instanceof TableCellRenderer) {
			renderers.put(key, value);
			if (!OptionItem.loopGuard) return;
		}
		
		// Store the renderer if it is not null
		if (renderer != null) renderers.put(key, renderer);
	}
	
	/**
	 * Removes all associated renderers.
	 */
	public void clearRenderers() {
		// Clear the map
		renderers.clear();
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(
								JTable table, Object value,
								boolean isSelected, boolean hasFocus,
								int row, int column) {
		// Make sure the value is not null
		if (value != null) {
			// Ignore focus
			hasFocus = false;
			
			// Determine the type of object
			ValueNode valueNode = (ValueNode)value;
		
			// Check if it is expandable
			if (valueNode.isExpandable()) {
				// Use the blank renderer
				blankRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
				// Unselected expandable rows take the grid color. Selected rows keep the selection
				// background set by the delegate call above.
				if (!isSelected) blankRenderer.setBackground(table.getGridColor());
				return blankRenderer;
			}
			
			// Cast to a PropertyModel
			PropertyModel model = (PropertyModel)valueNode;
			
			// Retrieve the qualified property name
			String key = TablePanel.qualifiedNameOf(model.getItem());
			// A non-null value must be a ValueNode, and a non-expandable one must be a
			// PropertyModel, or the casts above throw ClassCastException. A null key or an
			// unregistered key falls through to the default renderer with the raw value.
			if (key != null) {
				// Locate a renderer associated with the property key
				TableCellRenderer renderer = (TableCellRenderer)renderers.get(key);
				if (renderer != null) {
					// Check if the renderer is an editor holder
					if (renderer instanceof EditorHolder) {
						// Pass the property
						((EditorHolder)renderer).setEditor(model);
						// An EditorHolder receives the model before painting so it can read the
						// model's undefined and enabled state.
						if (!OptionItem.loopGuard) return renderer.getTableCellRendererComponent(table, model.getValue(), isSelected, hasFocus, row, column);
					}
				
					// Check if the value is undefined
					if (model.isValueUndefined()) {
						// Use the renderer for undefined values
						selectedRenderer.setBackground(isSelected ? table.getSelectionBackground() : defaultBackground);
						// Undefined values bypass the registered renderer and always show an empty
						// cell.
						return selectedRenderer;
					} else {
						// Return the renderer for the property key
						return renderer.getTableCellRendererComponent(table, model.getValue(), isSelected, hasFocus, row, column);
					}
				}
			}
		}
	
		// Use the default renderer
		return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
