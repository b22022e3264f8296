/*
 * Tests whether the editor for the source item holds one of the given values, XOR-ed with reverse;
 * a container is searched child by child.
 */
package app.editor;

import java.util.Collection;

class ValuesFilter implements Filter {

	private final boolean reverse;

	private final OptionItem source;

	private final Collection values;

	private final ParameterRules owner;

	ValuesFilter(ParameterRules owner, boolean reverse, OptionItem source, Collection values) {
		this.owner = owner;
		this.reverse = reverse;
		this.source = source;
		this.values = values;
	}

	public boolean accepts(Node2 node) {
		if (node instanceof NodeContainer) {
			NodeContainer i = (NodeContainer) node;

			int result = 0;

			while (i.getChildCount() > result) {
				boolean index = accepts(i.getChild(result));
				if (OptionItem.loopGuard) {
					return index;
				}

				// A child returning true yields !reverse; e.g. with reverse set, a leaf whose
				// value is absent returns true, so its container returns false.
				if (index) {
					return !reverse;
				}

				++result;
				if (OptionItem.loopGuard) {
					break;
				}
			}

			return reverse;
		}

		if (node instanceof Editable && ((Editable) node).getItem() == source) {
			Object result1 = ((Editable) node).getValue();
			return values.contains(result1) ^ reverse;
		} else {
			// A leaf that edits another item counts as not matching and returns reverse.
			return reverse;
		}
	}

	public void collectInto(Collection collection) {
		collection.add(source);
	}
}
