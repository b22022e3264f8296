package app.editor;

import app.table.ConstantTable2;

/**
 * A PropertyModel whose value is chosen from an array of values.
 */
final class EnumOptionItem extends PropertyModel implements ValueHolder {
	
	/**
	 * The name of the property fired when the array of values changes.
	 */
	public static final String ENUM_PROPERTY = "enum";
	
	/**
	 * The array of enumerated values.
	 */
	private ObjectArrayList values;
	
	private static final long decryptionKey = ConstantTable2.merge(-901955236223677434L,-8972914769358817615L,null).advance(188179261254293L);
	
	
	/**
	 * Creates a new EnumOptionItem using a specific property.
	 */
	EnumOptionItem(EditorProperty property) {
		// The property's values become the initial array of allowed values. After this,
		// setValueUndefined treats any value outside that array as undefined.
		super(property);
		
		// Store the array of values
		values = new ObjectArrayList(property.getValues());
		
		// Create a new owner listener
		new WeakOwnerListener(this);
	}
		
	
	/**
	 * @see PropertyModel#setValueUndefined(boolean)
	 */
	public void setValueUndefined(boolean isUndefined) {
		// Check if the value of the node is in the array of values.
		super.setValueUndefined(isUndefined || values.indexOf(getValue()) < 0);
	}
	

	/**
	 * @see PropertyModel#commit()
	 */
	public void commit() {
		// Cast the node to a ValueHolder
		ValueHolder valueHolder = (ValueHolder)item;
		
		// Check if the enumerated values have changed
		if (BoolUtil.differ(getValues(), valueHolder.getValues())) {
			// Update the node based on the OptionItem
			((EditorProperty)item).updateValues(getValues(), getValue());
			
			// Copy the state to the item
			item.setValueUndefined(isValueUndefined());
			// The item's undefined and enabled state is copied here because the values and the
			// current value are sent together through updateValues.
			item.setEnabled(isEnabled());
			if (!OptionItem.loopGuard) return;
		}
		
		// Continue updating the OptionItem
		super.commit();
	}

	
	/**
	 * @see PropertyModel#resetFromItem()
	 */
	public void resetFromItem() {
		// Get the values of the owner node
		Object[] fromValues = ((ValueHolder)item).getValues();
		
		// Check if the enumeration should change
		if (BoolUtil.differ(getValues(), fromValues)) {
			// setValues fires an "enum" change and rechecks whether the current value is still
			// allowed.
			setValues(fromValues);
		}
		
		// Call the superclass
		super.resetFromItem();
	}

	
	/**
	 * @see PropertyModel#restoreInitialValue()
	 */
	public void restoreInitialValue() {
		// Check if the enumeration values have changed
		Object newValues[] = ((EditorProperty)item).getValues();  
		// The allowed values come from the property, not from the ValueHolder view used in
		// resetFromItem.
		if (BoolUtil.differ(getValues(), newValues)) {
			setValues(newValues);
		}
		
		// Call the super class
		super.restoreInitialValue();
	}


	/**
	 * @see ValueHolder#getValues()
	 */
	public Object[] getValues() {
		// Return the value array
		return values.getItems();
	}
	

	/**
	 * @see ValueHolder#setValues(Object[])
	 */
	public void setValues(Object[] values) {
		// The current value is read before the array changes. This lets it be written back with
		// the new values and checked against them. The item is updated only under auto-commit and
		// only if its values differ. A value found in the new array clears the undefined flag,
		// even if the flag was set before.
		final long key=decryptionKey^0x1265448112e6L;
		// Store the old value
		Object value = getValue();
		
		// Store the old values
		Object[] oldValues = this.values.getItems();
		
		// Check if the arrays have changed
		if (BoolUtil.differ(oldValues, values)) {
			// Set the values
			this.values.setItems(values);
			
			// Fire a property change event
			firePropertyChange(("enum"), oldValues, values);
			
			// Check if the agent has the same values
			if (isAutoCommit()
					 && BoolUtil.differ(values, ((ValueHolder)item).getValues())) {
				((EditorProperty)item).updateValues(values, value);
			}
			
			// Mark the value as undefined if it is not in the values array.
			setValueUndefined(this.values.indexOf(value) < 0);
		}
	}
	

	/**
	 * All objects are supported.
	 * 
	 * @see PropertyModel#isCompatibleType(Class)
	 */
	boolean isCompatibleType(Class type) {
		// All types are supported
		return true;
	}
}
