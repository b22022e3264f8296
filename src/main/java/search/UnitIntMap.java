package search;

import app.graph.support.AbstractMatrix;

class UnitIntMap extends AbstractMatrix {
    UnitIntMap() {
        super();
    }

    @Override
    public int getInt(Object map) {
        return 1;
    }
}
