package app.editor;

import java.beans.VetoableChangeListener;

/**
 * An object whose listeners may veto a change of its properties.
 */
public interface VetoableSource {

    void addVetoableChangeListener(VetoableChangeListener listener);

    void removeVetoableChangeListener(VetoableChangeListener listener);

    /**
     * The named forms cover changes of that one property; the unnamed forms cover every property.
     */
    void addVetoableChangeListener(String propertyName, VetoableChangeListener listener);

    void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener);
}
