/*
 * Integer map answering 1 for every key.
 */
package search;

import app.graph.support.AbstractMatrix;

public class UnitIntMap extends AbstractMatrix {
    public UnitIntMap() {
        super();
    }

    @Override
    public int getInt(Object map) {
        return 1;
    }
}
