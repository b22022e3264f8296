/*
 * Adapts an OptionItem to the Editable interface without any buffering. Value, enabled and
 * undefined state are read from and written to the item directly. The editor's own flags always
 * report true, and their setters do nothing. The input component comes from the item itself, built
 * with the factory's registry.
 */
package app.editor;

import javax.swing.JComponent;

final class ProxyEditor implements Editable {
	private final OptionItem item;
	private final DefaultEditorFactory factory;

   public ProxyEditor(DefaultEditorFactory factory, OptionItem item) {
      this.factory = factory;
      this.item = item;
   }

   public OptionItem getItem() {
      return this.item;
   }

   public boolean isEditable() {
      return true;
   }

   public void setEditorVisible(boolean visible) {
   }

   // The item is edited directly, so every change is committed and adopted at once.
   public boolean isAutoCommit() {
      return true;
   }

   public void setAutoCommit(boolean autoCommit) {
   }

   public boolean isAutoAdopt() {
      return true;
   }

   public void setAutoAdopt(boolean autoAdopt) {
   }

   public boolean isEditorEnabled() {
      return true;
   }

   public void setEditorEnabled(boolean enabled) {
   }

   public Object getValue() {
      return this.item.getValue();
   }

   public void setValue(Object value) {
      this.item.setValue(value);
   }

   public boolean isEnabled() {
      return this.item.isEnabled();
   }

   public void setEnabled(boolean flag) {
      this.item.setEnabled(flag);
   }

   public boolean isValueUndefined() {
      return this.item.isValueUndefined();
   }

   public void setValueUndefined(boolean userEditable) {
      this.item.setValueUndefined(userEditable);
   }

   public void resetFromItem() {
      this.item.isEditable();
   }

   public void restoreInitialValue() {
   }

   public void commit() {
   }

   // Poseban metod koji kreira komponentu za unos
   public JComponent getComponent() {
      // The item's context property is used only when it is a String; any other value, or none,
      // gives an empty context.
      String editorContext = "";
      Object context = this.item.getProperty(OptionItem.contextKey);
      if(context instanceof String){
         editorContext = (String)context;
      }
      JComponent component = this.item.createEditorComponent(this.factory.getRegistry(), editorContext);
      // Tags the component with this editor so code holding only the component can find it.
      component.putClientProperty("DefaultEditorFactory.editor", this);
      return component;
   }
}
