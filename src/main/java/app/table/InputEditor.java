package app.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An interaction mode that edits: an event it takes (acceptsEvent) may start an edit, which gets
 * the events that follow (applySelection) until it stops; its change listeners hear when it starts
 * and stops editing. An editor that is not interested in events is left out of their dispatch.
 */
public abstract class InputEditor implements InteractionMode {

    private boolean interestedInEvents = true;

    private boolean editing;

    private final List listeners = new ArrayList();

    public boolean isInterestedInEvents() {
        return interestedInEvents;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Listeners hear every call, even when the state does not change.
     */
    public void startEditing() {
        editing = true;
        fireStateChanged();
    }

    public void stopEditing() {
        editing = false;
        fireStateChanged();
    }

    /**
     * Duplicates are kept, so a listener added twice hears each change twice; a remove takes away
     * one copy.
     */
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        // Goes by index, so a listener added while firing is also heard.
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(event);
        }
    }
}
