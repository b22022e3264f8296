package layout.hierarchic.sequencing;

import app.layout.order.SequenceSource;

/**
 * Hands a layer's sequence source on; the base does not count its layer as sequenced.
 */
class LayerAdapterBase {

    private SequenceSource source;

    LayerAdapterBase(SequenceSource source) {
        this.source = source;
    }

    void setSource(SequenceSource source) {
        this.source = source;
    }

    SequenceSource getSource() {
        return source;
    }

    /**
     * Always false here; only an overriding subclass can report its layer as sequenced.
     */
    public boolean isSequenced() {
        return false;
    }
}
