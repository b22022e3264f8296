/*
 * Tests whether a node, or a node inside a container, is an Editable bound to the source item
 * whose value equals the given one. The reverse flag inverts each leaf's result, and collectInto
 * reports the source item.
 */
package app.editor;

import java.util.Collection;

class ReferenceFilter implements Filter {
    private final boolean reverse;
    private final OptionItem source;
    private final Object value;
    private final ParameterRules rules;

    ReferenceFilter(ParameterRules rules, boolean reverse, OptionItem source, Object value) {
        this.rules = rules;
        this.reverse = reverse;
        this.source = source;
        this.value = value;
    }

    public boolean accepts(Node2 node) {
        boolean guard = OptionItem.loopGuard;
        if (node instanceof NodeContainer) {
            NodeContainer container = (NodeContainer) node;
            // Without reverse, the first accepting child ends the loop with true. A container with
            // no accepting child, including an empty one, gives false. With reverse set, each
            // child's result is already inverted before this check.
            for (int n = 0; n < container.getChildCount(); ++n) {
                boolean result = accepts(container.getChild(n));
                if (guard)
                    return result;
                if (result)
                    return !reverse;
            }
            return reverse;
        }
        // A node that is not Editable, or belongs to another item, counts as a non-match and
        // yields reverse.
        if (!(node instanceof Editable) || ((Editable) node).getItem() != source)
            return reverse;
        Object val = ((Editable) node).getValue();
        // Null-safe equality. For example, val 5 and value 5 give true with reverse false and
        // false with reverse true.
        return (val == value || (val != null && val.equals(value))) ^ reverse;
    }

    public void collectInto(Collection collection) {
        collection.add(source);
    }
}
