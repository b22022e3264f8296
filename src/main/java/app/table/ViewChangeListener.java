/*
 * Passes current-view changes to a Controller: when it is enabled, registration moves from the old
 * current view to the new one, and the new view is always recorded as current.
 */
package app.table;

class ViewChangeListener implements ViewListener2 {

    ViewChangeListener(Controller switcher)
    {
        owner = switcher;
    }

    public void currentViewChanged(ViewComponent view)
    {
        if(Controller.isEnabled(owner))
        {
            owner.unregisterView(Controller.getCurrentView(owner));
            owner.registerView(view);
        }
        Controller.setCurrentView(owner, view);
    }

    private final Controller owner;
}
