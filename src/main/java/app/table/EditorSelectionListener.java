package app.table;

import app.treemap.Graph2;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EditorSelectionListener implements PropertyChangeListener {
    private final EditorFrame frame;

    EditorSelectionListener(EditorFrame frame) {
        this.frame = frame;
    }

    public void propertyChange(PropertyChangeEvent pce) {
        // detach the shared data from the previous graph
        Graph2 oldSelection = (Graph2) pce.getOldValue();

        // Removes the entry only while it still holds this frame's shared data, so data the old
        // graph got from elsewhere stays attached.
        if (oldSelection != null && oldSelection.entryFor(EditorFrame.DATA_KEY) == EditorFrame.getSharedData(frame)) {
            oldSelection.removeDataProvider(EditorFrame.DATA_KEY);
        }

        // register the shared data with the current graph if it has none yet
        if (EditorFrame.findData(frame.view.getGraph()) == null) {
            frame.view.getGraph().addDataProvider(EditorFrame.DATA_KEY, EditorFrame.getSharedData(frame));
        }
    }
}
