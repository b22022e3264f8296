package layout.hierarchic.sequencing;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a layered layout, from the top one (index 0) down.
 */
public class Layers {

    private final List rows = new ArrayList();

    public int size() {
        return rows.size();
    }

    public RowItem get(int index) {
        return (RowItem) rows.get(index);
    }

    /**
     * Adds an empty layer below the others.
     */
    public RowItem add() {
        // The index is the size before adding and rows are never removed, so a row's index always
        // equals its place in the list.
        RowItem row = new RowItem(this, rows.size());
        rows.add(row);
        return row;
    }
}
