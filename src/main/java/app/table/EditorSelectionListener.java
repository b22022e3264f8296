package app.table;

import app.treemap.Graph;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EditorSelectionListener implements PropertyChangeListener {
    private final EditorFrame frame;

    EditorSelectionListener(EditorFrame frame) {
        this.frame = frame;
    }

    public void propertyChange(PropertyChangeEvent pce) {
        // detach the shared data from the previous graph
        Graph oldSelection = (Graph) pce.getOldValue();

        // Removes the entry only while it still holds this frame's shared data, so data the old
        // graph got from elsewhere stays attached.
        if (oldSelection != null && oldSelection.getData(EditorFrame.DATA_KEY) == EditorFrame.getSharedData(frame)) {
            oldSelection.removeData(EditorFrame.DATA_KEY);
        }

        // register the shared data with the current graph if it has none yet
        if (EditorFrame.findData(frame.view.getGraph()) == null) {
            frame.view.getGraph().addData(EditorFrame.DATA_KEY, EditorFrame.getSharedData(frame));
        }
    }
}
