/*
 * Looks up each key's LayoutData in the owner's shared dataMap and hands back its payload: the
 * text of TextData or the image of ImageData.
 */
package app.edgegroup;

import app.geom.layout.ImageData;
import app.geom.layout.LayoutData;
import app.geom.layout.TextData;
import app.graph.support.AbstractMatrix;

class NodeDataProvider extends AbstractMatrix {
    private final AbstractStyledLayouter owner;

    NodeDataProvider(AbstractStyledLayouter owner) {
        this.owner = owner;
    }

    /**
     * Returns null when the key has no entry or the entry is another LayoutData subtype, since
     * instanceof is false for null.
     */
    public Object get(Object key) {
        LayoutData data = (LayoutData) this.owner.dataMap.get(key);
        if (data instanceof TextData) {
            return ((TextData) data).getText();
        }
        if (data instanceof ImageData) {
            return ((ImageData) data).getImage();
        }
        return null;
    }
}
