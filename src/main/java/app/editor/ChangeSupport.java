package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the named properties of an object and its property and vetoable change listeners. Setting
 * or removing a property fires a change under the property's name.
 */
final class ChangeSupport {

    private final Map properties = new HashMap();
    private final PropertyChangeSupport changes;
    private final VetoableChangeSupport vetoes;

    ChangeSupport(Object source) {
        // Events from both supports name the given object as their source.
        changes = new PropertyChangeSupport(source);
        vetoes = new VetoableChangeSupport(source);
    }

    Object getProperty(String key) {
        return properties.get(key);
    }

    void setProperty(String key, Object value) {
        // Storing null keeps the key with a null value, which getProperty cannot tell from an
        // absent key.
        Object old = properties.put(key, value);
        // PropertyChangeSupport fires nothing when the old and new values are equal and not null,
        // so setting the same value again is silent.
        changes.firePropertyChange(key, old, value);
    }

    void removeProperty(String key) {
        Object old = properties.remove(key);
        // Removing an absent key still fires, with both values null, because PropertyChangeSupport
        // fires whenever both values are null.
        changes.firePropertyChange(key, old, null);
    }

    void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(name, listener);
    }

    void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        changes.removePropertyChangeListener(name, listener);
    }

    void firePropertyChange(String name, Object oldValue, Object newValue) {
        changes.firePropertyChange(name, oldValue, newValue);
    }

    void firePropertyChangeEvent(PropertyChangeEvent event) {
        changes.firePropertyChange(event);
    }

    void addVetoableChangeListener(VetoableChangeListener listener) {
        vetoes.addVetoableChangeListener(listener);
    }

    void removeVetoableChangeListener(VetoableChangeListener listener) {
        vetoes.removeVetoableChangeListener(listener);
    }

    void addVetoableChangeListener(String name, VetoableChangeListener listener) {
        vetoes.addVetoableChangeListener(name, listener);
    }

    void removeVetoableChangeListener(String name, VetoableChangeListener listener) {
        vetoes.removeVetoableChangeListener(name, listener);
    }

    void fireVetoableChange(String name, Object oldValue, Object newValue) throws PropertyVetoException {
        // A veto throws PropertyVetoException after the listeners already told have been sent the
        // revert. The stored properties are not touched here.
        vetoes.fireVetoableChange(name, oldValue, newValue);
    }

    void fireVetoableChangeEvent(PropertyChangeEvent event) throws PropertyVetoException {
        vetoes.fireVetoableChange(event);
    }
}
