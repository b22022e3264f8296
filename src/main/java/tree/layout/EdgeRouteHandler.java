package tree.layout;

import app.treemap.ValueWriter;

/**
 * Handler that a node placer creates for a parent node.
 */
public interface EdgeRouteHandler {

    /**
     * The three writers are passed through in the given order.
     */
    void update(ValueWriter first, ValueWriter second, ValueWriter third);

    void release();
}
