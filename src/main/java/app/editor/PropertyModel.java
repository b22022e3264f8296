/*
 * Keeps an editable value for an OptionItem, together with its enabled and value-undefined flags,
 * and fires change events when any of them changes. setValue first converts strings to the item's
 * declared class, then checks the value's type and asks vetoable listeners before it stores
 * anything. Once the value is stored, it clears the undefined flag. createHolder chooses the
 * concrete holder for a given item.
 */
package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;

class PropertyModel extends AbstractItemEditor implements AttributeStore, ValueNode {
   private Object value;
   /**
    * Holds the enabled state that isEnabled and isSelectable report.
    */
   private boolean dirty;
   /**
    * Holds the value-undefined flag; it starts true when the item has no value.
    */
   private boolean userEditable;
   private final Converter converter = ConverterFactory.getInstance();
   /**
    * Wrapper classes for the primitive types, loaded lazily by isCompatibleType and shared by all
    * instances.
    */
   static Class booleanClass;
   static Class integerClass;
   static Class doubleClass;
   static Class byteClass;
   static Class shortClass;
   static Class longClass;
   static Class floatClass;

   /**
    * The item's value is copied only when it is defined; otherwise value stays null and the
    * undefined flag starts true.
    */
   PropertyModel(OptionItem item) {
      super(item);
      if(!item.isValueUndefined()) {
         this.value = item.getValue();
      }
      this.dirty = item.isEnabled();
      this.userEditable = item.isValueUndefined();
   }

   /**
    * Reads this model's own property store, while getAttribute reads the wrapped item's
    * properties.
    */
   public Object getAttribute2(String name) {
      return this.propertySupport.getProperty(name);
   }

   public void removeAttribute(String name) {
      this.propertySupport.removeProperty(name);
   }

   public void setAttribute(String name, Object val) {
      this.propertySupport.setProperty(name, val);
   }
   
   public Object getValue() {
      return this.value;
   }

   public void setValue(Object value) {
      // strings that do not fit the item's type are converted to it
      if(value instanceof String && !this.isCompatibleType(value.getClass())) {
         try {
            value = this.converter.parse((String)value, this.item.getClassType());
         } catch(Exception e) {
            return;
         }
      } else if(value != null && !this.isCompatibleType(value.getClass())) {
         throw new IllegalArgumentException("argument type mismatch");
      }

      Object oldValue = this.value;
      // Listeners and the stored value are touched only when old and new differ. A veto returns
      // before the undefined flag is cleared.
      if(BoolUtil.differ(oldValue, value)) {
         try {
            this.fireVetoableChange(valueKey, oldValue, value);
         } catch(PropertyVetoException e) {
            return;
         }

         this.value = value;
         this.fireValueChange(oldValue, this.value);
      }

      // This is reached even when the value did not change, so setting an equal value still marks
      // it as defined.
      this.setValueUndefined(false);
   }

   public boolean isSelectable() {
      return this.isEnabled();
   }

   public boolean isEnabled() {
      return this.dirty;
   }

   public void setEnabled(boolean flag) {
      boolean oldDirty = this.dirty;
      if(oldDirty != flag) {
         this.dirty = flag;
         this.fireEnabledChange(oldDirty, flag);
      }
   }

   public boolean isValueUndefined() {
      return this.userEditable;
   }

   public void setValueUndefined(boolean editable) {
      boolean oldEditable = this.userEditable;
      if(oldEditable != editable) {
         this.userEditable = editable;
         this.fireValueUndefinedChange(oldEditable, editable);
      }
   }

   public JComponent getComponent() {
      throw new UnsupportedOperationException();
   }

   public boolean isExpandable() {
      return false;
   }

   public boolean isEditable() {
      return true;
   }

   public String getTitle() {
      return this.item.getLabel();
   }

   public Object getAttribute(String name) {
      return this.item.getProperty(name);
   }

   /**
    * A null class type accepts any type. Primitive types are swapped for their wrappers because
    * values arrive boxed: for int.class the check becomes Integer.class.isAssignableFrom(type),
    * which is true for Integer and false for Long.
    */
   boolean isCompatibleType(Class type) {
      Class c = this.item.getClassType();
      if(c == null) {
         return true;
      } else {
         if(c.isPrimitive()) {
            if(boolean.class.equals(c)) {
               c = booleanClass == null?(booleanClass = loadClass("java.lang.Boolean")):booleanClass;
            } else if(int.class.equals(c)) {
               c = integerClass == null?(integerClass = loadClass("java.lang.Integer")):integerClass;
            } else if(double.class.equals(c)) {
               c = doubleClass == null?(doubleClass = loadClass("java.lang.Double")):doubleClass;
            } else if(byte.class.equals(c)) {
               c = byteClass == null?(byteClass = loadClass("java.lang.Byte")):byteClass;
            } else if(short.class.equals(c)) {
               c = shortClass == null?(shortClass = loadClass("java.lang.Short")):shortClass;
            } else if(long.class.equals(c)) {
               c = longClass == null?(longClass = loadClass("java.lang.Long")):longClass;
            } else if(float.class.equals(c)) {
               c = floatClass == null?(floatClass = loadClass("java.lang.Float")):floatClass;
            }
         }

         return c.isAssignableFrom(type);
      }
   }

   /**
    * EditorProperty items get an EnumOptionItem; every other item gets a plain PropertyModel.
    */
   static PropertyModel createHolder(OptionItem item) {
      return (item instanceof EditorProperty?new EnumOptionItem((EditorProperty)item):new PropertyModel(item));
   }

   /**
    * A missing class surfaces as NoClassDefFoundError, so callers need no checked exception.
    */
   static Class loadClass(String classname) {
      try {
         return Class.forName(classname);
      } catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
