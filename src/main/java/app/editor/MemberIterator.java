package app.editor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates over the members of an option group; removing a member also takes the group off the
 * member's groups.
 */
final class MemberIterator implements Iterator {

    private final OptionGroup group;
    private final Iterator members;
    private OptionItem last;

    MemberIterator(OptionGroup group) {
        this.group = group;
        // Iterates over a copy, so remove can change the group's members without breaking this
        // iteration.
        this.members = new ArrayList(OptionGroup.getMembers(group)).iterator();
    }

    public boolean hasNext() {
        return members.hasNext();
    }

    public Object next() {
        last = (OptionItem) members.next();
        return last;
    }

    public void remove() {
        group.removeOption(last);
    }
}
