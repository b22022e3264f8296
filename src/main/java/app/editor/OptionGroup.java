/*
 * Keeps a set of option items and records each membership on both sides. Adding or removing an
 * item updates this group's member set and also the item's own collection of groups, stored under
 * the groups property. The member set is created only on the first add, so lookups and iteration
 * treat a null set as empty. Properties and change listeners are handed to a ChangeSupport that
 * the group owns.
 */
package app.editor;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * An OptionGroup groups Options together. An individual Option may participate in multiple
 * OptionGroups.
 *
 */
public class OptionGroup implements OptionContainer, PropertyChangeSource {
    public static final String TITLE = "OptionGroup.title";
    /**
     * Null until the first addOption; because it is a HashSet, adding the same item twice keeps a
     * single entry.
     */
    private Collection members = null;
    private final ChangeSupport propertySupport = new ChangeSupport(this);

    public OptionItem addOption(OptionItem opt) {
        if (members == null) {
            members = new HashSet();
        }
        members.add(opt);

        // If the item already carries a collection of groups, this group is added to that
        // collection in place; otherwise a new set holding only this group replaces whatever the
        // property held.
        Object m = opt.getProperty(OptionItem.groupsKey);
        if (m instanceof Collection) {
            Collection grps = (Collection) m;
            grps.add(this);
        } else {
            Collection c = new HashSet();
            c.add(this);
            opt.setProperty(OptionItem.groupsKey, c);
        }
        return opt;
    }
    public void removeOption(OptionItem opt) {
        // A null item, or a group that has never had an item added, is ignored.
        if ((opt == null) || (members == null)) {
            return;
        }
        members.remove(opt);

        Object m = opt.getProperty(OptionItem.groupsKey);
        if (m instanceof Collection) {
            Collection grps = (Collection) m;
            grps.remove(this);
            // Drops the property once the item belongs to no group, so an item with no groups
            // carries no groups property at all.
            if (grps.isEmpty()) {
                opt.removeProperty(OptionItem.groupsKey);
            }
        }
    }
    public boolean containsOption(OptionItem opt) {
        return members != null && members.contains(opt);
    }
    public Iterator iterator() {
        // Before any add, an empty iterator is returned instead of a MemberIterator.
        if (members == null) {
            return Collections.EMPTY_LIST.iterator();
        }
        return new MemberIterator(this);
    }
    public Object getProperty(String key) {
        return propertySupport.getProperty(key);
    }
    public void removeProperty(String key) {
        propertySupport.removeProperty(key);
    }
    public void setProperty(String key, Object value) {
        propertySupport.setProperty(key, value);
    }
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        propertySupport.addPropertyChangeListener(pcl);
    }
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        propertySupport.removePropertyChangeListener(pcl);
    }
    public void addPropertyChangeListener(String propName,
                                       PropertyChangeListener pcl) {
        propertySupport.addPropertyChangeListener(propName, pcl);
    }
    public void removePropertyChangeListener(String propName,
                                          PropertyChangeListener pcl) {
        propertySupport.removePropertyChangeListener(propName, pcl);
    }

    /**
     * Gives package code the live member set, which is null until the first add.
     */
    static Collection getMembers(OptionGroup group) {
        return group.members;
    }
}
