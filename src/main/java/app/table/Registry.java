package app.table;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The named label configurations. A configuration gives the parts it names and takes the rest
 * from the defaults; a label without configuration uses the defaults.
 */
public final class Registry {

    private final NodeMap defaults;

    private final Map configurations = new LinkedHashMap();

    Registry(Map defaults) {
        // The defaults have no fallback of their own; each configuration falls back to them.
        this.defaults = new NodeMap(defaults, null, null);
    }

    public void register(String name, Map implementations) {
        // Registering a name again replaces its configuration but keeps its place in the order.
        configurations.put(name, new NodeMap(implementations, null, defaults));
    }

    public Set getConfigurationNames() {
        // A read-only view that also shows later registrations.
        return Collections.unmodifiableSet(configurations.keySet());
    }

    /**
     * Gives the label the named configuration; an unknown name is refused.
     */
    public void configure(ElementModel label, String name) {
        // A null name is accepted and means the defaults.
        if (name != null && !configurations.containsKey(name)) {
            throw new IllegalArgumentException("unknown label configuration: " + name);
        }
        label.useConfiguration(name);
    }

    /**
     * The implementation of a part for the named configuration, or of the defaults.
     */
    Object lookup(String name, Class type) {
        NodeMap configuration = name == null ? null : (NodeMap) configurations.get(name);
        // A null or unknown name falls back to the defaults.
        return (configuration != null ? configuration : defaults).lookup(type);
    }
}
