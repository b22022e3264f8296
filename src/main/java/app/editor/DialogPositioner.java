package app.editor;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * The <code>DialogPositioner</code> places 
 * a <code>JDialog</code> relative to a component.
 */
interface DialogPositioner {

    /**
     * positions the dialog.
     * @param cmp the reference component
     * @param myDialog the dialog to place
     */
    public abstract void position(Component cmp, JDialog myDialog);

}
