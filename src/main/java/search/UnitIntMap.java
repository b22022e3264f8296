package search;

import app.graph.support.IntMap;

class UnitIntMap extends IntMap {
    UnitIntMap() {
        super();
    }

    @Override
    public int getInt(Object map) {
        return 1;
    }
}
