/*
 * A mouse listener that, on the platform's popup trigger, shows a one-item popup labeled with the
 * name of the Action stored under the client property "HELP_ACTION_KEY" of the clicked component.
 * showPopup records that Action and the event source in fields, which actionPerformed reads later,
 * so choosing the item invokes the Action for the component that was clicked last. One menu and
 * one item are reused for every component the listener is attached to.
 */
package app.editor;

import app.table.ConstantTable2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Shows a popup menu with a single item that triggers the
 *  action stored in the client property "HELP_ACTION_KEY"
 *  of the clicked component. */
final class HelpPopupMenu implements MouseListener, ActionListener {

    private JMenuItem menuItem = new JMenuItem();
    private JPopupMenu popupMenu;
    private Action action;
    private Object source;

    public HelpPopupMenu() {
        menuItem.addActionListener(this);

        popupMenu = new JPopupMenu();
        popupMenu.add(menuItem);
    }

    /**
     * Every callback checks isPopupTrigger because platforms raise the trigger on different
     * events, for example on press on some and on release on others.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
    }

    public void mouseEntered(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
    }

    public void mouseExited(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) showPopup(e);
    }

    public void showPopup(MouseEvent event) {
        source = event.getSource();
        // The clicked component must be a JComponent that holds an Action under the help key.
        JComponent target = (JComponent) event.getComponent ();
        action = (Action)target.getClientProperty ("HELP_ACTION_KEY");
        // The item's text is refreshed on each show because one item serves components with
        // different actions.
        menuItem.setText((String) action.getValue(Action.NAME));
        popupMenu.show (event.getComponent(), event.getX(), event.getY());
    }

    /**
     * Re-dispatches with the recorded source and the action's own command, so the Action sees the
     * clicked component instead of the menu item.
     */
    public void actionPerformed(ActionEvent e) {
        // pass event to target
        action.actionPerformed(new ActionEvent(
            source, ActionEvent.ACTION_PERFORMED,
            (String)action.getValue(Action.ACTION_COMMAND_KEY)));
    }

    private static final long sessionKey = ConstantTable2.merge(464675543761725588L, 9115487813158393L, null).advance(11217848799467L);
}
