package app.editor;

import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PropertyBinder is a BindingListener used to bind a set of properties
 * to the editors of a filtered set of option items.  The binding is not
 * performed until all of the properties have been bound and at least one
 * matching editor has been found.
 */
final class PropertyBinder implements BindingListener {

	
	
	/**
	 * Keeps the pending matches until the binding is applied.
	 * 
	 */
	private List pending = new ArrayList();

	/**
	 * The set of matching editable items.
	 * 
	 */
	private Collection matching;
	
	/**
	 * The node that the bindings relate to.
	 * 
	 */
	private Node2 node;
	
	
	/**
	 * Flag used to indicate that the observable properties are read
	 * only.
	 * 
	 */
	private final boolean readOnly;
	
	
	/**
	 * The set of model properties that are referenced by the condition.
	 * 
	 */
	private final Set keys;
	
	
	/**
	 * The filter used to select the set of target items.
	 * 
	 */
	private final OptionGroup filter;
	
	
	
	/**
	 * The condition that contains the properties that the target
	 * items depend on.
	 * 
	 */
	private final Condition source;
	
	private static final long decryptionKey=ConstantTable2.merge(4972397652553490708L,-8219218520378530630L,null).advance(74117466657840L);

	/**
	 * Creates a PropertyBinder to bind a set of Properties to an
	 * OptionItem.
	 */
	public PropertyBinder(Condition source, boolean readOnly, OptionItem item) {
		// A single item is wrapped in a group with one member so that both constructors share the
		// same filter logic.
		this(source, readOnly, createFilter(item));
	}
	
	
	
	/**
	 * Creates a PropertyBinder to bind a set of Properties to a filtered set
	 * of OptionItems.  No action is performed until all Properties in the
	 * observed set have been bound.
	 *  
	 * @param source		The condition that contains the properties on which
	 * 						the bindings are made.
	 * @param readOnly		Indicates if the bindings are read-only.
	 * @param filter		The filter that indicates which items should be
	 * 						bound.
	 */
	public PropertyBinder(Condition source, boolean readOnly, OptionGroup filter) {
		/* Store the read-only flag */
		this.readOnly = readOnly;
		
		/* Create an empty set of keys */
		keys = new HashSet();
		
		/* Build the set of keys */
		this.source = source;
		// The keys are collected once, at construction. Binding waits until the count of pending
		// editors equals the count of these keys. Editors are counted, not distinct keys.
		source.filter.collectInto(keys);
		
		/* Store the filter */
		this.filter = filter;
		
		/* Create the matching collection */
		this.matching = new ArrayList(5);
	}
	

	/**
	 * Creates a new OptionGroup that contains the specified OptionItem as
	 * its contents.
	 * 
	 * @param item	The item to include in the group.
	 * @return	A new OptionGroup containing the OptionItem.
	 */
	static OptionGroup createFilter(OptionItem item) {
		// Create a new group
		OptionGroup group = new OptionGroup();
		
		// Add the item
		group.addOption(item);
		
		// Return the group
		return group;
	}
	
	
	/**
	 * Receives an editor whose binding has been made.
	 */
	public void bindEditor(Editable property) {

		/* Check if the property is one of the keys */
		if (keys.contains(property.getItem())) {

			/* Add the property to the pending list */
			pending.add(property);
		}
		
		/* Check if the property belongs to the filtered group */
		if (filter.containsOption(property.getItem())) {
			
			/* Add the property to the matching collection */
			matching.add(property);
		}
	}
	
	 
	/**
	 * @see BindingListener#finishBinding()
	 */
	public void finishBinding() {
		// Binding happens only when the pending count equals the key count and at least one
		// matching editor is present. The matching list is cleared every time. The pending list is
		// cleared only after a successful binding, so a partial set carries over to the next call.
		final long key = decryptionKey ^ 0x1a4e7a5473deL;
		boolean guard=OptionItem.loopGuard;
		/* Validate against the pending list */
		if (pending != null
				&& pending.size() == keys.size()
				&& !matching.isEmpty()) {

			/* Process the item list */
			for (Iterator it = matching.iterator(); it.hasNext();) {
				Editable item = (Editable)it.next();
				if (guard)return ;

				/* If the value is not read-only then the listener writes back */
				WeakPropertyListener listener = new WeakPropertyListener(node, item, this.source, !readOnly);
				
				/* Add a listener to each pending item */
				Object pitem;
				// Each target editor gets one listener, registered on the "value" property of
				// every pending source that supports property-change listeners. The node used is
				// whatever bindNode last stored.
				for (Iterator pit = pending.iterator(); pit.hasNext();) {
					pitem = pit.next();
					
					/* Determine if the pending item fires property changes */
					if (pitem instanceof PropertyChangeSource) {
						
						/* Add the weak-reference listener to the property */
						((PropertyChangeSource)pitem).addPropertyChangeListener(("value"), listener);
						if (guard)break;
					}
				}
				
				/* Apply the target model onto the node */
				listener.apply(node, item);
			}

			/* Clear the pending */
			pending.clear();
		}
		
		/* Remove the contents of the matching list */
		matching.clear();
	}

	/**
	 * @see BindingListener#bindNode(Node2, Map)
	 */
	public void bindNode(Node2 node, Map lookup) {
		// Store the node
		this.node = node;
	}
}
