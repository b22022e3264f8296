package app.editor;

import app.table.ConstantTable2;

import app.util.Log;
import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Base class for all option items.
 */
public abstract class OptionItem implements Resettable, PropertyChangeSource, VetoableSource {

    public static final Color defaultBackground;
    public static final Object undefinedValue;
    public static final String contextKey;
    public static final String groupsKey;
    public static final String longDescriptionKey;
    public static final String enabledProperty;
    public static final String valueProperty;
    public static final String valueUndefinedProperty;
    public static final String classTypeProperty;
    public static final String tipTextProperty;
    private static final DefaultEditorFactory sharedRegistry;
    protected String label;
    boolean valueUndefined;
    boolean enabled;
    private ItemListenerSupport itemListeners;
    private final ChangeSupport propertySupport;
    private String tipText;
    private Class classType;
    /**
     * A static flag checked by several loops and early exits; while false those paths return or
     * break as normal.
     */
    public static boolean loopGuard;
    private static final long baseKeyMaterial = ConstantTable2.merge(-3972419777742607350L,
            4837479492222628851L, null).advance(126899532411431L);


    static {
        defaultBackground = Color.lightGray;
        undefinedValue = "y.option.OptionItem.UNDEFINED";
        contextKey = "OptionItem.context";
        groupsKey = "OptionItem.groups";
        longDescriptionKey = "OptionItem.longDescription";
        enabledProperty = "enabled";
        valueProperty = "value";
        valueUndefinedProperty = "valueUndefined";
        classTypeProperty = "classType";
        tipTextProperty = "tipText";
        sharedRegistry = new DefaultEditorFactory();
    }


    /**
     * With no class type, toDisplayString returns null and setFromString ignores its input unless
     * it is the null marker.
     */
    protected OptionItem() {
        this((Class) null);
    }


    protected OptionItem(Class class1) {
        this(class1, "");
    }

    /**
     * @param s - the label of this OptionItem instance.
     */
    protected OptionItem(String s) {
        this(null, s);
    }

    /**
     * @param class1 - the class type of this OptionItem instance's value or null if the type is not <em>editable</em>.
     * @param s      - the label of this OptionItem instance.
     */
    protected OptionItem(Class class1, String s) {
        long l = baseKeyMaterial ^ 0x1ed6bfa20f31L;
        classType = class1;
        label = s;
        enabled = true;
        // Item listener support is created lazily on the first add, so items nobody watches carry
        // none.
        itemListeners = null;
        propertySupport = new ChangeSupport(this);
        setProperty("ItemEditor.autoAdopt",
                Boolean.TRUE);
    }


    /**
     * Fires a classType change only when the type actually differs.
     */
    protected void setClassType(Class class1) {
        Class class2 = classType;
        try {
            if (BoolUtil.differ(class2, class1)) {
                classType = class1;
                firePropertyChange(classTypeProperty, class2, class1);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
    }


    /**
     * Getter for the class type controlled by this OptionItem.
     *
     * @return the class of the value controlled by this OptionItem instance.
     */
    public Class getClassType() {
        return classType;
    }


    /**
     * Gets the label of this OptionItem instance.
     */
    public String getLabel() {
        return label;
    }


    public void setTipText(String s) {
        String s1 = tipText;
        try {
            if (BoolUtil.differ(s1, s)) {
                tipText = s;
                firePropertyChange(tipTextProperty, s1, s);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
    }


    /**
     * Gets the tip text of this OptionItem instance.
     */
    public String getTipText() {
        return tipText;
    }


    /**
     * Indicates whether this OptionItem instance is enabled.
     *
     * @return true if the user can interact with it, false otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Enables or disables this OptionItem instance.
     *
     * @param flag - true if this item should be enabled, false otherwise.
     */
    public void setEnabled(boolean flag) {
        boolean flag1 = enabled;
        try {
            if (flag1 != flag) {
                enabled = flag;
                firePropertyChange(enabledProperty, BoolUtil.valueOf(flag1), BoolUtil.valueOf(flag));
                fireEnabled(flag);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
    }


    /**
     * Indicates whether this OptionItem instance is to be shown by the editor.
     *
     * @return true if this item should be visible, false otherwise.
     */
    public boolean isVisible() {
        return true;
    }


    /**
     * Creates a human readable String representation of the specified instance's current value.
     */
    public String toDisplayString() {
        long l = baseKeyMaterial ^ 0x7506c8f202eeL;
        try {
            if (getValue() == null) {
                return "<null/>";
            }
        } catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        if (classType != null) {
            try {
                return ConverterFactory.getInstance().format(getValue(), classType);
            }

            catch (IllegalArgumentException illegalargumentexception1) {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Sets this OptionItem instance's value by parsing the specified character sequence.
     * This class converts the specified input String into an object of the type
     * specified with setClassType(Class).
     * If a class type has not been set using setClassType(Class), this method does nothing.
     * <p>
     * This class recognizes the special substring "&lt;<tt>null/</tt>&gt;" to set this item's value to null.
     *
     * @param s - a character sequence to interpret.
     */
    public void setFromString(String s) {
        long l = baseKeyMaterial ^ 0x6af9986d179cL;
        try {
            if ("<null/>".equals(s)) {
                setValue((Object) null);
                if (!loopGuard)
                    return;
            }
        }

        catch (IllegalArgumentException illegalargumentexception1) {
            throw illegalargumentexception1;
        }

        try {
            if (classType == null) {
                return;
            }
        } catch (IllegalArgumentException illegalargumentexception2) {
            throw illegalargumentexception2;
        }
        try {
            setValue(ConverterFactory.getInstance().parse(s, classType));
        }

        catch (IllegalArgumentException illegalargumentexception1) {
            Log.error(illegalargumentexception1);
        }
    }


    /**
     * Creates a default editing component for this OptionItem instance.
     */
    public JComponent createComponent() {
        // Each call asks the shared factory for a new editor and returns its component.
        return sharedRegistry.createEditor(this).getComponent();
    }


    /**
     * Creates an editing component for this OptionItem instance using the specified
     * Resources instance. This implementation returns the default editing component.
     *
     * @param resources - A Resources object.
     * @param s         - the key of the named resource.
     */
    public JComponent createEditorComponent(Resources resources, String s) {
        return createComponent();
    }


    /**
     * Indicates whether this OptionItem instance is to be treated as editable.
     *
     * @return true if the managed item can be manipulated by the user, false otherwise.
     */
    public boolean isEditable() {
        return true;
    }


    /**
     * Resets the value of this item to its initial state.
     */
    public abstract void resetValue();


    /**
     * Indicates whether this OptionItem instance's value is to be treated as a valid value for the type
     * returned by getClassType().
     *
     * @return true if this instance can be committed using setValue(Object), false otherwise.
     */
    public boolean isValid() {
        return true;
    }


    /**
     * Indicates whether this OptionItem instance's value should be treated as being undefined.
     *
     * @return true if the value of the item is undefined else false.
     */
    public boolean isValueUndefined() {
        return valueUndefined;
    }


    /**
     * Sets whether this OptionItem instance's value should be treated as being undefined.
     *
     * @param flag - true if the value of this item is undefined.
     * @see #isValueUndefined()
     */
    public void setValueUndefined(boolean flag) {
        boolean flag1 = valueUndefined;
        try {
            if (flag1 != flag) {
                valueUndefined = flag;
                firePropertyChange(valueUndefinedProperty, BoolUtil.valueOf(flag1),
                        BoolUtil.valueOf(flag));
                fireValueUndefined(flag);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
    }


    public Object getProperty(String s) {
        return propertySupport.getProperty(s);
    }


    public void removeProperty(String s) {
        propertySupport.removeProperty(s);
    }


    public void setProperty(String s, Object obj) {
        propertySupport.setProperty(s, obj);
    }


    public abstract String typeName();


    public abstract Object getValue();


    public abstract void setValue(Object obj);


    protected void fireValue(Object obj) {
        dispatchEvent(new ValueEvent(obj));
    }


    protected void fireValueUndefined(boolean flag) {
        dispatchEvent(new ValueUndefinedEvent(flag));
    }


    protected void fireEnabled(boolean flag) {
        dispatchEvent(new EnabledEvent(flag));
    }


    /**
     * Returns the same editor it was given, so a caller can register and keep it in one
     * expression.
     */
    public Editable addItemListener(Editable editable) {
        try {
            if (itemListeners == null) {
                itemListeners = new ItemListenerSupport(this, 1);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        itemListeners.addEditor(editable);
        return editable;
    }


    public void removeItemListener(Editable editable) {
        try {
            if (itemListeners == null)
                return;
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        itemListeners.removeEditor(editable);
    }


    public List getItemListeners() {
        // With no listeners ever added, an immutable shared empty list comes back; callers must
        // not add to it.
        try {
            if (itemListeners == null)
                return Collections.EMPTY_LIST;
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        return itemListeners.getEditors();
    }


    public void addEventListener(OptionItemListener e) {
        try {
            if (itemListeners == null) {
                itemListeners = new ItemListenerSupport(this, 1);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        itemListeners.addListener(e);
    }


    public void removeEventListener(OptionItemListener evtl) {
        try {
            if (itemListeners == null)
                return;
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
        itemListeners.removeListener(evtl);
    }


    /**
     * Events are dropped when no item listener has ever been registered.
     */
    void dispatchEvent(OptionItemEvent event) {
        try {
            if (itemListeners != null) {
                itemListeners.fireEvent(event);
            }
        }

        catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        }
    }


    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
        propertySupport.addPropertyChangeListener(propertychangelistener);
    }


    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
        propertySupport.removePropertyChangeListener(propertychangelistener);
    }


    public void addPropertyChangeListener(String s, PropertyChangeListener propertychangelistener) {
        propertySupport.addPropertyChangeListener(s, propertychangelistener);
    }


    public void removePropertyChangeListener(String s, PropertyChangeListener propertychangelistener) {
        propertySupport.removePropertyChangeListener(s, propertychangelistener);
    }


    protected void firePropertyChange(String s, Object obj, Object obj1) {
        propertySupport.firePropertyChange(s, obj, obj1);
    }


    protected void firePropertyChangeEvent(PropertyChangeEvent propertychangeevent) {
        propertySupport.firePropertyChangeEvent(propertychangeevent);
    }


    public void addVetoableChangeListener(VetoableChangeListener vetoablechangelistener) {
        propertySupport.addVetoableChangeListener(vetoablechangelistener);
    }


    public void removeVetoableChangeListener(VetoableChangeListener vetoablechangelistener) {
        propertySupport.removeVetoableChangeListener(vetoablechangelistener);
    }


    public void removeVetoableChangeListener(String s, VetoableChangeListener vetoablechangelistener) {
        propertySupport.removeVetoableChangeListener(s, vetoablechangelistener);
    }


    public void addVetoableChangeListener(String s, VetoableChangeListener vetoablechangelistener) {
        propertySupport.addVetoableChangeListener(s, vetoablechangelistener);
    }


    protected void fireVetoableChange(String s, Object obj, Object obj1)
            throws PropertyVetoException {
        propertySupport.fireVetoableChange(s, obj, obj1);
    }


    protected void fireVetoableChangeEvent(PropertyChangeEvent propertychangeevent)
            throws PropertyVetoException {
        propertySupport.fireVetoableChangeEvent(propertychangeevent);
    }
}
