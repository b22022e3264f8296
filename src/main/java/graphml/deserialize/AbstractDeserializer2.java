/*
 * Base for value handlers that turn a DOM node into a value and store it on the context's current
 * target object through the subclass's storeValue. A node is handled only while the context's
 * current scope is among the configured scopes. readDefault may read one shared value from a
 * "default" child. endDeserialization then stores that default on whatever target the context
 * holds at that point, so readDefault must come first.
 */
package graphml.deserialize;

import app.graphml.GraphElementType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractDeserializer2 implements ValueHandler {
	private boolean enabled;
	private PropertyMap scope;
	private Object value;
	private boolean defaultApplied;
	private Set scopes;

	protected AbstractDeserializer2() {
		this(PropertyMap.DEFAULT);
	}

	/**
	 * Handlers start enabled, and the given scope is what getType returns.
	 */
	protected AbstractDeserializer2(PropertyMap scope) {
		enabled = true;
		this.scope = PropertyMap.DEFAULT;
		this.scope = scope;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isDefaultApplied() {
		return defaultApplied;
	}

	public void setDefaultApplied(boolean value) {
		defaultApplied = value;
	}

	public PropertyMap getType() {
		return scope;
	}

	public void setScope(PropertyMap scope) {
		this.scope = scope;
	}

	/**
	 * The target is read from the context before the item is deserialized. The enabled flag is not
	 * checked here, only in readDefault.
	 */
	public void deserializeNode(DeserializationContext ctx, Node item)
			throws DeserializationException {
		if (isInScope(ctx)) {
			Object addTo = ctx.getValue();
			Object addValue = deserializeValue(ctx, item);
			storeValue(ctx, addTo, addValue);
		}
	}

	// in scope if no scopes are set, ALL is among them or the context's current scope is
	private boolean isInScope(DeserializationContext ctx) {
		return (scopes == null) || scopes.contains(GraphElementType.ALL)
				|| scopes.contains((GraphElementType) ctx
				.getMappedValue("y.io.graphml.input.DeserializationProperties.CURRENT_SCOPE"));
	}

	/**
	 * Lazily creates a set holding only ALL, so the handler stays in scope for every element until
	 * callers change the returned set.
	 */
	public Set getScopes() {
		if (scopes == null) {
			scopes = new HashSet();
			scopes.add(GraphElementType.ALL);
		}
		return scopes;
	}

	/**
	 * An empty set puts the handler out of scope everywhere, since isInScope then finds neither
	 * ALL nor the current scope.
	 */
	public void setScopes(Set scopes) {
		if (scopes == null) {
			throw new IllegalArgumentException("value must not be null");
		}
		this.scopes = scopes;
	}

	/**
	 * Only the first matching default child is used. With none, the value and the applied flag
	 * stay as they were.
	 */
	public void readDefault(DeserializationContext ctx, Element root)
			throws DeserializationException {
		if (enabled) {
			Collection defaultElements = DomUtils.getChildren(root, "default",
					getNamespace(ctx));
			if (defaultElements.size() > 0) {
				setValue(deserializeValue(ctx,
						(Element) defaultElements.iterator().next()));
				setDefaultApplied(true);
			}
		}
	}

	private static String getNamespace(DeserializationContext ctx) {
		Object property = ctx
				.getMappedValue("y.io.graphml.input.DeserializationProperties.GRAPHML_CORE_NAMESPACE");

		// A missing or non-String property gives null, which makes DomUtils match only default
		// elements without a namespace.
		return (property instanceof String) ? (String) property : null;
	}

	protected abstract Object deserializeValue(DeserializationContext ctx,
	                                           Node item) throws DeserializationException;

	protected abstract void storeValue(DeserializationContext ctx, Object addTo,
	                                   Object value) throws DeserializationException;

	public void endDeserialization(DeserializationContext ctx)
			throws DeserializationException {
		// Stores the shared default read by readDefault, not a value taken from any single node.
		if (isDefaultApplied() && isInScope(ctx)) {
			Object addTo = ctx.getValue();
			storeValue(ctx, addTo, getValue());
		}
	}
}
