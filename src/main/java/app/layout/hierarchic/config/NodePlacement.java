package app.layout.hierarchic.config;

/**
 * The node settings of the layered layouter: where the nodes of a layer lie in its band, 0 at its
 * top, 0.5 at its centre, 1 at its bottom.
 */
public class NodePlacement {

    /**
     * Passed to node placement; 0.5 centres the nodes of each layer in its band.
     */
    private double layerAlignment = 0.5;

    public double getLayerAlignment() {
        return layerAlignment;
    }

    public void setLayerAlignment(double layerAlignment) {
        this.layerAlignment = layerAlignment;
    }
}
