/*
 * Groups nodes under a numeric size and orders groups by that size, so sorting a list of entries
 * ranks them from smallest to largest size.
 */
package app.table;

import java.util.ArrayList;

import app.graph.support.Doubles;

final class SizeEntry implements Comparable {

    SizeEntry(double size) {
        this.size = size;
    }

    /**
     * The argument must be a SizeEntry; sizes are compared with Doubles.compare, and the node
     * lists play no part.
     */
    public int compareTo(Object other) {
        SizeEntry casted = (SizeEntry)other;
        return Doubles.compare(this.size, casted.size);
    }

    public String toString() {
        long seedMask = serialSeed ^ 0x7e864c4936bcL;
        // For size 2.0 and an empty node list, this gives Entry{nodes=[], size=2.0}.
        return new StringBuffer().append("Entry{nodes=").append(this.nodes).append(", size=").append(this.size).append('}').toString();
    }

    final double size;
    final ArrayList nodes = new ArrayList();
    private static final long serialSeed = ConstantTable2.merge(-6766996754924578601L, 7707272336029889512L, (Object)null).advance(249594498151805L);
}
