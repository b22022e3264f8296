package app.layout.hierarchic;

import app.treemap.Handle;

/**
 * Reads the IntValueHolder that another data provider gives for a key as that key's int, so that
 * holders can serve where ints are looked up, for instance as the layer ids of GivenLayersLayerer.
 * A key without a holder, or whose holder provides no value, reads as 0.
 */
public class IntValueHolderAdapter implements Handle {

    private final Handle holders;

    public IntValueHolderAdapter(Handle holders) {
        this.holders = holders;
    }

    public Object get(Object key) {
        return Integer.valueOf(getInt(key));
    }

    public int getInt(Object key) {
        Object holder = holders.get(key);
        // A missing holder, an object that is not an IntValueHolder, or a holder with no value yet
        // all read as 0.
        return holder instanceof IntValueHolder && ((IntValueHolder) holder).providesValue() ? ((IntValueHolder) holder).getValue() : 0;
    }

    public double getDouble(Object key) {
        return getInt(key);
    }

    public boolean getBool(Object key) {
        // Any nonzero value, negative ones too, reads as true.
        return getInt(key) != 0;
    }
}
