package app.table;

class ViewChangeListener implements CurrentViewListener {

    ViewChangeListener(ViewSwitcher switcher)
    {
        owner = switcher;
    }

    /**
     * While enabled, listening moves from the old current view to the new one; the current view is
     * recorded either way.
     */
    public void currentViewChanged(View view)
    {
        if(ViewSwitcher.isEnabled(owner))
        {
            owner.unregisterView(ViewSwitcher.getCurrentView(owner));
            owner.registerView(view);
        }
        ViewSwitcher.setCurrentView(owner, view);
    }

    private final ViewSwitcher owner;
}
