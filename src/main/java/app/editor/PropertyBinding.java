/*
 * Links the editors of two option items. As editors are offered through bindEditor, it keeps the
 * one for the source item and the one for the target. Once it has both, it subscribes a
 * ValueListener to the source's "value" property. It then fires that listener once with the
 * current source value so the target starts out in step.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

final class PropertyBinding implements BindingListener {
    private Editable sourceBinding;
    private Editable targetBinding;

    private final Object bindingKey;
    private final OptionItem sourceProperty;
    private final OptionItem targetProperty;

    private final boolean autoUpdate;

    public PropertyBinding(Object bindingKey, OptionItem sourceProperty, OptionItem targetProperty, boolean autoUpdate) {
        this.bindingKey = bindingKey;
        this.sourceProperty = sourceProperty;
        this.targetProperty = targetProperty;

        this.autoUpdate = autoUpdate;

        sourceBinding = null;
        targetBinding = null;
    }

    // no-op
    public void bindNode(Node2 categoryItem, Map map) {
    }

	public void bindEditor(Editable item) {
        // One editor can match both items and fill both slots.
        if (sourceProperty.equals(item.getItem())) {
            sourceBinding = item;
        }

        if (targetProperty.equals(item.getItem())) {
            targetBinding = item;
        }

        // If the source editor is not a PropertyChangeSource, both editors stay stored until
        // finishBinding clears them.
        if (sourceBinding != null && targetBinding != null) {
            if (sourceBinding instanceof PropertyChangeSource) {
                PropertyChangeListener pcl = new ValueListener(targetBinding, bindingKey, autoUpdate);
                ((PropertyChangeSource) sourceBinding).addPropertyChangeListener("value", pcl);
                pcl.propertyChange(new PropertyChangeEvent(sourceBinding, "value", null, sourceBinding.getValue()));

                // Clearing both slots lets the same binding link another pair of editors later.
                sourceBinding = null;
                targetBinding = null;
            }
        }
    }

    /**
     * Drops any partial match so the next pass starts from scratch.
     */
    public void finishBinding() {
        sourceBinding = null;
        targetBinding = null;
    }
}
