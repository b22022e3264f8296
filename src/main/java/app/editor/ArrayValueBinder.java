/*
 * When the ArrayEditor auto-adopts, a values change installs the new array and then reapplies the
 * item's earlier value, so the current value is kept across the swap.
 */
package app.editor;

import java.beans.PropertyChangeEvent;

final class ArrayValueBinder extends BindingBase {

	public ArrayValueBinder(ArrayEditor field) {
		super(EditorProperty.VALUES, field);
	}

	@Override
	void bind(ArrayEditor field, final PropertyChangeEvent event) {
		if (field.isAutoAdopt()) {
			Object previousValue = field.getItem().getValue();
			field.setValues((Object[]) event.getNewValue());
			field.setValue(previousValue);
		}
	}
}
