/*
 * Accepts a node tree when some editor in it edits the given item and the NodeCheck approves that
 * editor. accepts stores the root in currentNode for the search and clears it in a finally block,
 * so the check receives the root that was passed in, not the nested editor's parent.
 */
package app.editor;

import java.util.Collection;

class ItemMatchFilter implements Filter {

	private final OptionItem item;

	private final NodeCheck check;

	private final ParameterRules owner;

	private Node2 currentNode;

	ItemMatchFilter(ParameterRules owner, OptionItem item, NodeCheck condition) {
		this.owner = owner;
		this.item = item;
		check = condition;
	}

	public boolean accepts(Node2 node) {
		currentNode = node;

		boolean matchesNode;
		try {
			matchesNode = matchesNode(node);
		} finally {
			currentNode = null;
		}

		return matchesNode;
	}

	private final boolean matchesNode(Node2 n) {
		if (n instanceof NodeContainer) {
			NodeContainer group = (NodeContainer) n;

			int i = 0;

			while (i < group.getChildCount()) {
				boolean result = matchesNode(group.getChild(i));
				if (OptionItem.loopGuard) {
					return result;
				}

				if (result) {
					return true;
				}

				++i;
				if (OptionItem.loopGuard) {
					break;
				}
			}

			return false;
		} else {
			return n instanceof Editable && ((Editable) n).getItem() == item
					? check.accept(currentNode, (Editable) n)
					: false;
		}
	}

	/**
	 * Reports the single item this filter depends on.
	 */
	public void collectInto(Collection collection) {
		collection.add(item);
	}
}
