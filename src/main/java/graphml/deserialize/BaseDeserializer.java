/*
 * Narrows the base handler so every stored value goes into an IntMapping under the target object,
 * and callers may swap that mapping.
 */
package graphml.deserialize;

import app.graph.support.IntArrays;
import app.treemap.IntMapping;

import java.util.HashMap;

public abstract class BaseDeserializer extends AbstractDeserializer2 {
	private IntMapping mapping = IntArrays.create();

	protected BaseDeserializer() {
		this(PropertyMap.DEFAULT);
	}

	protected BaseDeserializer(PropertyMap scope) {
		super(scope);
	}

	public IntMapping getMap() {
		return mapping;
	}

	public void setMap(IntMapping value) {
		// Rejecting null means storeValue always has a mapping to write to.
		if (value == null) {
			throw new IllegalArgumentException("value must not be null");
		}
		mapping = value;
	}

	/**
	 * Goes through getMap() so a mapping set later via setMap is used.
	 */
	protected void storeValue(DeserializationContext ctx, Object addTo,
	                          Object value) {
		getMap().setObject(addTo, value);
	}
}
