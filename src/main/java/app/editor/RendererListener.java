/*
 * Registers itself for the item's RENDERER property in its constructor, so creating it is enough
 * to start listening. On each change it adopts a new TableCellRenderer into the host's renderers,
 * but only when the host has an editor that auto-adopts.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.table.TableCellRenderer;

/**
 * Passes renderer changes of an option item on to a table editor host,
 * holding the host only weakly.
 */
final class RendererListener
        implements PropertyChangeListener {

    private final WeakReference targetRef;

    public RendererListener(OptionItem item, TableEditorHost host) {
       targetRef = new WeakReference(host);
       item.addPropertyChangeListener(EditorProperty.RENDERER, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        TableEditorHost host = (TableEditorHost) targetRef.get();
        // The host has been collected, so the listener removes itself from the event source when
        // that source allows it; otherwise it just drops the event.
        if (host == null) {
            Object src = e.getSource();
            if (!(src instanceof PropertyChangeSource)) {
                return;
            }
            // cleanup: the host is gone, stop listening
            PropertyChangeSource s = (PropertyChangeSource) src;
            s.removePropertyChangeListener(EditorProperty.RENDERER, this);
            return;
        }

        updateRenderer(host, e);
    }

    private void updateRenderer(TableEditorHost host, PropertyChangeEvent e) {
        Editable editable = host.getEditor();
        if (editable!=null && editable.isAutoAdopt()){
           Object v = e.getNewValue();
           // Other values, null included, are ignored and the current renderer stays.
           if (v instanceof TableCellRenderer){
               TableEditorHost.getRenderers(host).setTableRenderer((TableCellRenderer)v);
           }
      }
    }
}
