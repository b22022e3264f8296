/*
 * Stores an arbitrary object value together with the value it was created with, so it can be
 * reset. setValue asks vetoable listeners first. If they approve, it stores the value and notifies
 * property listeners and item listeners. A veto instead re-sends the old value to item listeners.
 * As a ValueSource, it lets editors restore the initial value.
 */
package app.editor;

import app.table.ConstantTable2;

import java.beans.PropertyVetoException;

public class ObjectItem extends OptionItem implements ValueSource {
    Object value;
    Object initialValue;
    /**
     * Class of Object, loaded lazily on the first construction and reused after that.
     */
    static Class objectClass;
    private static final long objectKeyMaterial =
            ConstantTable2.merge(-3903231151894372615L, -6789555727146364429L, null)
                    .advance(18616425693964L);


    public ObjectItem(String s, Object obj) {
        // The class type starts as Object; subclasses such as BoolItem narrow it after super
        // returns.
        super(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass, s);
        long l = objectKeyMaterial ^ 0x729a68e4c398L;
        value = obj;
        initialValue = obj;
    }

    @Override // app.editor.OptionItem
    public String typeName() {
        long l = objectKeyMaterial ^ 0x64c58cb73f2bL;
        return "Object";
    }


    @Override // app.editor.OptionItem
    public Object getValue() {
        return value;
    }


    @Override // app.editor.OptionItem
    public void setValue(Object obj) {
        Object obj1 = value;
        // BoolUtil.differ gates the whole update, so setting an equal value fires nothing.
        if (BoolUtil.differ(obj1, obj)) {
            try {
                fireVetoableChange(valueProperty, obj1, obj);
            } catch (PropertyVetoException propertyvetoexception) {
                // The value stays unchanged, and item listeners are told the value that remains in
                // force.
                fireValue(obj1);
                return;
            }
            // Assigned only after the veto check passes. Property listeners are told before item
            // listeners.
            value = obj;
            firePropertyChange(valueProperty, obj1, value);
            fireValue(value);
        }
    }


    @Override // app.editor.OptionItem
    public void resetValue() {
        Object obj1 = value;
        // Reset goes back to initialValue without asking vetoable listeners.
        if (BoolUtil.differ(obj1, initialValue)) {
            value = initialValue;
            firePropertyChange(valueProperty, obj1, value);
            fireValue(value);
        }
    }


    public Object getInitialValue() {
        return initialValue;
    }


    /**
     * @exception NoClassDefFoundError if class is not found
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }

        catch (ClassNotFoundException classnotfoundexception) {
            // The checked ClassNotFoundException is turned into an unchecked error so that it can
            // be thrown from the constructor's super call.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
