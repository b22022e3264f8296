package app.table;

import java.awt.geom.Line2D;

/**
 * Takes the lines that a {@link LineOwner} hands out, one at a time.
 */
interface LineConsumer {

    /**
     * Called once for each line, in the order the owner holds them.
     */
    void draw(Line2D line);
}
