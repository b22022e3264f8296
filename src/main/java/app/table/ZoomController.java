package app.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The print scale of a printer session, in tenths of a percent (1000 prints the graph at its
 * size). Listeners hear of a change as the property "zoom".
 */
public class ZoomController {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private int zoom = 1000;

    public int getZoom() {
        return zoom;
    }

    /**
     * Sets the scale; values below 1 become 1.
     */
    public void setZoom(int zoom) {
        int old = this.zoom;
        // Clamped, so the scale never reaches zero or below; 0 and -5 both give 1, that is 0.1
        // percent.
        this.zoom = Math.max(1, zoom);
        // PropertyChangeSupport fires nothing when old and new are equal, as when a value below 1
        // meets a scale already at 1.
        support.firePropertyChange("zoom", old, this.zoom);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }
}
