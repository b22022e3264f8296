package app.layout.hierarchic;

/**
 * An int that a caller hands in and the layout reads or fills; it provides a value once one is
 * set.
 */
public class IntValueHolder {

    private int value;

    /**
     * Tells a value set to 0 apart from none set; getValue reads 0 in both cases.
     */
    private boolean set;

    public void setValue(int value) {
        this.value = value;
        set = true;
    }

    public int getValue() {
        return value;
    }

    public boolean providesValue() {
        return set;
    }
}
