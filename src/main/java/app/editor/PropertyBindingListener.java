/*
 * Collects editors during a binding pass: the editor whose item equals the watched item becomes
 * the source, and each editor whose item belongs to the group becomes a dependent. finishBinding
 * wires one ValueListener per dependent to the source's value property when the source is a
 * PropertyChangeSource. It then fires each listener once with the current value, so dependents
 * start in step.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class PropertyBindingListener implements BindingListener {

	private final OptionItem item;

	private final OptionGroup group;

	private final boolean commit;

	private Editable component;

	private Collection listeners;

	private final Object source;

	public PropertyBindingListener(Object source, OptionItem item, OptionGroup group,
			boolean commit) {
		this.source = source;
		this.item = item;
		this.group = group;
		this.commit = commit;
		component = null;
		listeners = new ArrayList();
	}

	public void bindNode(Node2 rootNode, Map properties) {
	}

	public void bindEditor(Editable node) {
		if (item.equals(node.getItem())) {
			component = node;
		}

		if (group.containsOption(node.getItem())) {
			listeners.add(node);
		}
	}

	public void finishBinding() {
		if (component != null) {
			if (!listeners.isEmpty()) {
				if (component instanceof PropertyChangeSource) {
					Iterator i = listeners.iterator();

					while (i.hasNext()) {
						PropertyChangeListener listener = new ValueListener(
								(Editable) i.next(), source, commit);
						((PropertyChangeSource) component).addPropertyChangeListener("value",
								listener);
						listener.propertyChange(
								new PropertyChangeEvent(component, "value", null, component.getValue()));
					}
				}
			}
		}

		// State is reset even when nothing was wired, ready for the next pass.
		component = null;
		listeners.clear();
	}
}
