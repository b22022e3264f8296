/*
 * Lets property-change listeners be registered and removed, either for every property or for one
 * named property, following the JavaBeans listener pattern.
 */
package app.editor;

import java.beans.PropertyChangeListener;

public interface PropertyChangeSource {
      
   public void addPropertyChangeListener(PropertyChangeListener listener); 
   
   public void removePropertyChangeListener(PropertyChangeListener listener); 
   
   public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
   
   public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
    
}
