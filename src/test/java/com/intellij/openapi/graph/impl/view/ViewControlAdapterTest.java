package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.table.AbstractMode;
import app.table.ComponentHost;
import app.table.Controller;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ViewComponent;
import app.table.ViewListener2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.ViewContainer;
import com.intellij.openapi.graph.view.ViewControl;
import com.intellij.openapi.graph.view.ViewMode;
import org.junit.Test;

public class ViewControlAdapterTest {

    /** Two views, one shown at a time, as a tabbed pane of views would. */
    private static final class Tabs implements ComponentHost {
        final GraphView[] views = {new GraphView(new Graph2()), new GraphView(new Graph2())};

        final Controller controller = new Controller();

        int shown;

        ViewListener2 listener;

        /**
         * Only the tab being shown counts as the container's view.
         */
        public ViewComponent getView() {
            return views[shown];
        }

        public void setListener(ViewListener2 listener) {
            this.listener = listener;
        }

        public Controller getController() {
            return controller;
        }

        void show(int index) {
            shown = index;
            // The listener must have been set before show, or this call fails on null.
            listener.currentViewChanged(views[index]);
        }
    }

    @Test
    public void theModesFollowTheViewThatTheContainerShows() {
        Tabs tabs = new Tabs();
        ViewContainer container = (ViewContainer) GraphBase.wrap(tabs, ViewContainer.class);
        ViewControl control = container.getViewControl();
        control.setViewContainer(container);
        AbstractMode edit = new AbstractMode() { };
        AbstractMode other = new AbstractMode() { };
        // The pushed mode becomes current, while add only installs the other one. Both land on the
        // view being shown.
        control.pushMode((ViewMode) GraphBase.wrap(edit, ViewMode.class));
        control.add((ViewMode) GraphBase.wrap(other, ViewMode.class));
        assertEquals(edit, GraphBase.unwrap(control.getCurrentMode(), AbstractMode.class));
        assertTrue(tabs.views[0].getViewModes().contains(edit) && tabs.views[0].getViewModes().contains(other));

        // Switching tabs moves every mode from view 0 to view 1.
        tabs.show(1);
        assertTrue(tabs.views[0].getViewModes().isEmpty());
        assertTrue(tabs.views[1].getViewModes().contains(edit));
        assertEquals(tabs.views[1], GraphBase.unwrap(container.getCurrentView(), GraphView.class));

        // Popping leaves no current mode, yet the added mode stays installed.
        control.popMode();
        assertNull(control.getCurrentMode());
        assertEquals(1, tabs.views[1].getViewModes().size());
        // Dropping the container removes the remaining mode from its view.
        control.dropViewContainer();
        assertTrue(tabs.views[1].getViewModes().isEmpty());
    }
}
