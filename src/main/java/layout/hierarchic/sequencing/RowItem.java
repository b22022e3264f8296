package layout.hierarchic.sequencing;

import app.treemap.KeyMap;

/**
 * One layer: its nodes in their order from left to right.
 */
public class RowItem {

    private final Layers layers;

    private final int index;

    /**
     * Each row owns its list; NodeOrderer clears and refills it with the new order.
     */
    private final KeyMap nodes = new KeyMap();

    RowItem(Layers layers, int index) {
        this.layers = layers;
        // Fixed at creation; Layers.add passes the row's place in its list.
        this.index = index;
    }

    public Layers getLayers() {
        return layers;
    }

    public int getIndex() {
        return index;
    }

    public KeyMap getNodeList() {
        return nodes;
    }
}
