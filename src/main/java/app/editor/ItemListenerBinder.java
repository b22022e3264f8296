/*
 * When the ArrayEditor auto-adopts, an item-listener property change moves the listener on the
 * editor's component: the old one is removed and the new one added.
 */
package app.editor;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinder extends BindingBase {

	public ItemListenerBinder(final ArrayEditor field) {
		super(EditorProperty.ITEM_LISTENERS, field);
	}

	void bind(final ArrayEditor field, final PropertyChangeEvent event) {
		if (field.isAutoAdopt()) {
			final ItemListener listener = (ItemListener) event.getNewValue();
			final ItemListener previous = (ItemListener) event.getOldValue();
			if (previous != null) {
				ArrayEditor.componentOf(field).removeItemListener(previous);
			}
			// removing first keeps the listener from being registered twice
			if (listener != null) {
				ArrayEditor.componentOf(field).removeItemListener(listener);
			}

			// A null new value only removes the old listener.
			if ((ItemListener) event.getNewValue() != null) {
				ArrayEditor.componentOf(field).addItemListener(listener);
			}
		}
	}
}
