/*
 * Holds the state and change notification shared by editors bound to one OptionItem: the bound
 * item, the autoCommit and autoAdopt flags, and a ChangeSupport that every listener method
 * forwards to. commit copies the editor's undefined flag, value and enabled state into the item,
 * and resetFromItem copies them back the other way. restoreInitialValue pulls the item's initial
 * value when the item is a ValueSource. Subclasses report user edits through fireValueChange,
 * fireEnabledChange and fireValueUndefinedChange. Each of these notifies listeners first and,
 * while autoCommit is on, then writes the new state into the item at once.
 */
package app.editor;

import app.table.ConstantTable2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

/**
 * Base class for editors of an OptionItem.
 */
public abstract class AbstractItemEditor implements Editable, PropertyChangeSource, VetoableSource {
    /**
     * Names passed as the first argument of firePropertyChange. A listener added with
     * addPropertyChangeListener(String, ...) hears only events whose name equals its string, such
     * as "value" from fireValueChange.
     */
    public static final String enabledKey;
    public static final String valueKey;
    public static final String valueUndefinedKey;
    public static final String autoCommitKey;
    public static final String autoAdoptKey;
    /**
     * Every commit, reset and auto-commit writes through this reference, and the constructor
     * dereferences it, so it must not be null.
     */
    OptionItem item;
    /**
     * When true, each fire*Change call also pushes its new state into item right away instead of
     * waiting for commit.
     */
    private boolean autoCommit;
    /**
     * Stored and announced through setAutoAdopt, but no other method of this class reads it.
     */
    private boolean autoAdopt;
    /**
     * Created in the constructor; every add, remove and fire method below forwards to it.
     */
    final ChangeSupport propertySupport;
    private static final long editorKeyMaterial =
            ConstantTable2.merge(7891496329299581432L, -1980853317691063467L, null)
                    .advance(55890711158461L);


    static {
        enabledKey = "enabled";
        valueKey = "value";
        valueUndefinedKey = "valueUndefined";
        autoCommitKey = "autoCommit";
        autoAdoptKey = "autoAdopt";
    }


    protected AbstractItemEditor(OptionItem optionitem) {
        long l = editorKeyMaterial ^ 0x3bb1baf90d44L;
        item = optionitem;
        propertySupport = new ChangeSupport(this);
        // Boolean.TRUE.equals gives false for a missing (null) or non-Boolean property, so a flag
        // is on only if the item holds exactly Boolean.TRUE under the key. OptionItem's
        // constructor stores TRUE under "ItemEditor.autoAdopt", so autoAdopt starts on by default.
        autoCommit = Boolean.TRUE.equals(optionitem.getProperty("ItemEditor.autoCommit"));
        autoAdopt = Boolean.TRUE.equals(optionitem.getProperty("ItemEditor.autoAdopt"));
    }


    @Override
    // Editable
    public OptionItem getItem() {
        return item;
    }


    @Override
    // Editable
    public boolean isEditable() {
        return item.isEditable();
    }


    @Override
    // Editable
    public void setEditorVisible(boolean visible) {
        // Visibility is applied to the Swing component from getComponent, not kept as a flag in
        // the editor.
        getComponent().setVisible(visible);
    }


    @Override
    // Editable
    public boolean isAutoCommit() {
        return autoCommit;
    }


    @Override
    // Editable
    public void setAutoCommit(boolean flag) {
        // Events fire only on a real change, so setting the same flag twice notifies listeners
        // once.
        if (autoCommit != flag) {
            boolean flag1 = autoCommit;
            autoCommit = flag;
            // The old value is captured before the assignment, so the event carries old to new,
            // e.g. false then true.
            firePropertyChange(autoCommitKey, BoolUtil.valueOf(flag1), BoolUtil.valueOf(flag));
        }
    }


    @Override
    // Editable
    public boolean isAutoAdopt() {
        return autoAdopt;
    }


    @Override
    // Editable
    public void setAutoAdopt(boolean flag) {
        // Same pattern as setAutoCommit: the previous value is read first so the event can report
        // old and new.
        boolean flag1 = autoAdopt;
        try {
            if (flag1 != flag) {
                autoAdopt = flag;
                firePropertyChange(autoAdoptKey, BoolUtil.valueOf(flag1), BoolUtil.valueOf(flag));
            }
        }

        catch (UnsupportedOperationException unsupportedoperationexception) {
            throw unsupportedoperationexception;
        }
    }


    @Override
    // Editable
    public void commit() {
        // The labelled blocks route control. Leaving l1 normally ends at the enabled sync below.
        // An UnsupportedOperationException from the item is kept and rethrown after l2, which
        // skips the enabled sync. If the editor's value is undefined, only the item's undefined
        // flag is set (unless OptionItem.loopGuard is set). Otherwise the value is copied and the
        // undefined flag then cleared.
        l1:
        {
            UnsupportedOperationException unsupportedoperationexception;
            l2:
            {
                try {
                    if (isValueUndefined()) {
                        try {
                            item.setValueUndefined(true);
                            if (!OptionItem.loopGuard) {
                                break l1;
                            }
                        }

                        catch (UnsupportedOperationException unsupportedoperationexception1) {
                            unsupportedoperationexception = unsupportedoperationexception1;
                            break l2;
                        }
                    }

                } catch (UnsupportedOperationException unsupportedoperationexception2) {
                    throw unsupportedoperationexception2;
                }
                try {
                    // The value is written before the flag is cleared, so item listeners receive
                    // the new value while a previously undefined item is still marked undefined.
                    item.setValue(getValue());
                    item.setValueUndefined(false);
                } catch (UnsupportedOperationException unsupportedoperationexception1) {
                    unsupportedoperationexception = unsupportedoperationexception1;
                    break l2;
                }
                break l1;
            }
            throw unsupportedoperationexception;
        }
        // Runs on both non-throwing paths; the enabled state is always copied last.
        item.setEnabled(isEnabled());
    }


    @Override
    // Editable
    public void resetFromItem() {
        // Mirrors commit with source and target swapped: reads the item's undefined flag, value
        // and enabled state into this editor. Exceptions are routed the same way, so a failing
        // editor setter leaves the editor's enabled state unchanged.
        l1:
        {
            UnsupportedOperationException unsupportedoperationexception;
            l2:
            {
                try {
                    if (item.isValueUndefined()) {
                        try {
                            setValueUndefined(true);
                            if (!OptionItem.loopGuard) {
                                break l1;
                            }
                        }

                        catch (UnsupportedOperationException unsupportedoperationexception1) {
                            unsupportedoperationexception = unsupportedoperationexception1;
                            break l2;
                        }
                    }
                } catch (UnsupportedOperationException unsupportedoperationexception2) {
                    throw unsupportedoperationexception2;
                }
                try {
                    setValue(item.getValue());
                    setValueUndefined(false);
                } catch (UnsupportedOperationException unsupportedoperationexception1) {
                    unsupportedoperationexception = unsupportedoperationexception1;
                    break l2;
                }
                break l1;
            }
            throw unsupportedoperationexception;
        }
        // Reached on both non-throwing paths; the enabled state is copied last.
        setEnabled(item.isEnabled());
    }


    /**
     * @exception UnsupportedOperationException if the item has no initial value
     */
    @Override
    // Editable
    public void restoreInitialValue() {
        // Only a ValueSource item offers getInitialValue. Both an exception thrown by setValue and
        // the one built for other items leave through the single throw at the end.
        UnsupportedOperationException unsupportedoperationexception;
        l1:
        {
            try {
                if (item instanceof ValueSource) {
                    try {
                        setValue(((ValueSource) item).getInitialValue());
                        if (!OptionItem.loopGuard) {
                            return;
                        }
                    }

                    catch (UnsupportedOperationException unsupportedoperationexception1) {
                        unsupportedoperationexception = unsupportedoperationexception1;
                        break l1;
                    }
                }


            } catch (UnsupportedOperationException unsupportedoperationexception2) {
                throw unsupportedoperationexception2;
            }
            try {
                throw new UnsupportedOperationException();
            }

            catch (UnsupportedOperationException unsupportedoperationexception1) {
                unsupportedoperationexception = unsupportedoperationexception1;
            }
        }
        throw unsupportedoperationexception;
    }


    /**
     * Listeners are notified before the item is written, so they see the editor's new value while
     * the item still holds the old one. With autoCommit off, the item changes only at commit. obj
     * is the old value, obj1 the new.
     */
    protected void fireValueChange(Object obj, Object obj1) {
        try {
            firePropertyChange(valueKey, obj, obj1);
            if (isAutoCommit()) {
                item.setValue(obj1);
            }
        }

        catch (UnsupportedOperationException unsupportedoperationexception) {
            throw unsupportedoperationexception;
        }
    }


    /**
     * Same order as fireValueChange: property listeners first, then the item's enabled flag if
     * autoCommit is on.
     */
    protected void fireEnabledChange(boolean flag, boolean flag1) {
        try {
            firePropertyChange(enabledKey, BoolUtil.valueOf(flag), BoolUtil.valueOf(flag1));
            if (isAutoCommit()) {
                item.setEnabled(flag1);
            }
        }

        catch (UnsupportedOperationException unsupportedoperationexception) {
            throw unsupportedoperationexception;
        }
    }


    /**
     * Same order as fireValueChange, applied to the undefined flag.
     */
    protected void fireValueUndefinedChange(boolean flag, boolean flag1) {
        try {
            firePropertyChange(valueUndefinedKey, BoolUtil.valueOf(flag), BoolUtil.valueOf(flag1));
            if (isAutoCommit()) {
                item.setValueUndefined(flag1);
            }
        }

        catch (UnsupportedOperationException unsupportedoperationexception) {
            throw unsupportedoperationexception;
        }
    }


    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
        propertySupport.addPropertyChangeListener(propertychangelistener);
    }


    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
        propertySupport.removePropertyChangeListener(propertychangelistener);
    }


    @Override
    public void addPropertyChangeListener(String s, PropertyChangeListener propertychangelistener) {
        propertySupport.addPropertyChangeListener(s, propertychangelistener);
    }


    @Override
    public void removePropertyChangeListener(String s, PropertyChangeListener propertychangelistener) {
        propertySupport.removePropertyChangeListener(s, propertychangelistener);
    }


    protected void firePropertyChange(String s, Object obj, Object obj1) {
        propertySupport.firePropertyChange(s, obj, obj1);
    }


    protected void firePropertyChangeEvent(PropertyChangeEvent propertychangeevent) {
        propertySupport.firePropertyChangeEvent(propertychangeevent);
    }


    @Override
    public void addVetoableChangeListener(VetoableChangeListener vetoablechangelistener) {
        propertySupport.addVetoableChangeListener(vetoablechangelistener);
    }


    @Override
    public void removeVetoableChangeListener(VetoableChangeListener vetoablechangelistener) {
        propertySupport.removeVetoableChangeListener(vetoablechangelistener);
    }


    @Override
    public void removeVetoableChangeListener(String s, VetoableChangeListener vetoablechangelistener) {
        propertySupport.removeVetoableChangeListener(s, vetoablechangelistener);
    }


    @Override
    public void addVetoableChangeListener(String s, VetoableChangeListener vetoablechangelistener) {
        propertySupport.addVetoableChangeListener(s, vetoablechangelistener);
    }


    /**
     * A veto reaches the caller as PropertyVetoException; no method in this class calls this.
     */
    protected void fireVetoableChange(String s, Object obj, Object obj1)
            throws PropertyVetoException {
        propertySupport.fireVetoableChange(s, obj, obj1);
    }


    protected void fireVetoableChangeEvent(PropertyChangeEvent propertychangeevent)
            throws PropertyVetoException {
        propertySupport.fireVetoableChangeEvent(propertychangeevent);
    }
}
