/*
 * Swing action that hands every event to its factory with the fixed code 3 and the view the
 * factory resolves for that event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that delegates to its factory.
 */
class ActionCommand extends AbstractAction {
  private final ActionFactory factory;
  ActionCommand(ActionFactory factory, String name) {
    super(name);
    this.factory = factory;
  }

  public void actionPerformed(ActionEvent evt) {
    factory.perform((byte) 3, factory.viewFor(evt));
  }
}
