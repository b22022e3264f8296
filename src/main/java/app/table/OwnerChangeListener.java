/*
 * Reacts to any property change. If the owner has a current decoration and the old value is a
 * GraphView, the decoration is removed from that view and cleared. The owner is then always
 * refreshed.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class OwnerChangeListener implements PropertyChangeListener {
  private final EdgeDecoration owner;

  OwnerChangeListener(EdgeDecoration owner) {
    this.owner = owner;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if (EdgeDecoration.getCurrent(owner) != null && e.getOldValue() instanceof GraphView) {
      ((GraphView) e.getOldValue()).removeDrawable(EdgeDecoration.getCurrent(owner));
      EdgeDecoration.setCurrent(owner, null);
    }
    owner.refreshOwner();
  }
}
