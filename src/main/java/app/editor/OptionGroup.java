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
public class OptionGroup implements OptionContainer, PropertyOwner {
    public static final String TITLE = "OptionGroup.title";
    private Collection members = null;
    private final PropertySupport propertySupport = new PropertySupport(this);

    /**
     * Links both ways: the option records every group it belongs to under groupsKey, so it can
     * belong to several groups at once.
     */
    public ClassFlags addOption(ClassFlags opt) {
        if (members == null) {
            members = new HashSet();
        }
        members.add(opt);

        Object m = opt.getProperty(ClassFlags.groupsKey);
        // An existing collection is added to in place; anything else under the key is replaced
        // with a new set.
        if (m instanceof Collection) {
            Collection grps = (Collection) m;
            grps.add(this);
        } else {
            Collection c = new HashSet();
            c.add(this);
            opt.setProperty(ClassFlags.groupsKey, c);
        }
        return opt;
    }
    public void removeOption(ClassFlags opt) {
        if ((opt == null) || (members == null)) {
            return;
        }
        members.remove(opt);

        Object m = opt.getProperty(ClassFlags.groupsKey);
        if (m instanceof Collection) {
            Collection grps = (Collection) m;
            grps.remove(this);
            // The groups property is removed once the option belongs to no group.
            if (grps.isEmpty()) {
                opt.removeProperty(ClassFlags.groupsKey);
            }
        }
    }
    public boolean containsOption(ClassFlags opt) {
        return members != null && members.contains(opt);
    }
    public Iterator iterator() {
        // The member set is made lazily, so a group that never had members iterates as empty.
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
    public void addChangeListener(PropertyChangeListener pcl) {
        propertySupport.addChangeListener(pcl);
    }
    public void removeChangeListener(PropertyChangeListener pcl) {
        propertySupport.removeChangeListener(pcl);
    }
    public void addNamedChangeListener(String propName,
                                       PropertyChangeListener pcl) {
        propertySupport.addNamedChangeListener(propName, pcl);
    }
    public void removeNamedChangeListener(String propName,
                                          PropertyChangeListener pcl) {
        propertySupport.removeNamedChangeListener(propName, pcl);
    }

    static Collection getMembers(OptionGroup group) {
        return group.members;
    }
}
