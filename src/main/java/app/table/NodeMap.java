package app.table;

import java.util.Map;

/**
 * One label configuration: the implementations of the configuration's parts by their type, looked
 * up first in its own map, then in a map of defaults, then in a parent configuration.
 */
final class NodeMap {

    private final Map implementations;

    private final Map defaults;

    private final NodeMap parent;

    NodeMap(Map implementations, Map defaults, NodeMap parent) {
        this.implementations = implementations;
        this.defaults = defaults;
        this.parent = parent;
    }

    /**
     * The own map wins, then the defaults, then the parent chain. If none has the type, the result
     * is null.
     */
    Object lookup(Class type) {
        Object impl = implementations.get(type);
        // defaults and parent may be null, but implementations is always read.
        if (impl == null && defaults != null) {
            impl = defaults.get(type);
        }
        if (impl == null && parent != null) {
            impl = parent.lookup(type);
        }
        return impl;
    }
}
