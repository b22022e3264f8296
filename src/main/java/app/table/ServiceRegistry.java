/*
 * Holds service objects that are looked up by class key once, at construction.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

final class ServiceRegistry {

    /**
     * Styles and layouts are read from a merged map in which serviceBindings override
     * fallbackBindings for the same key, so either map may supply them. Node, edge and view
     * registries are read from serviceBindings only and are null when absent there. Neither map
     * may be null, because putAll and get would throw NullPointerException.
     */
    public ServiceRegistry(Map serviceBindings, Map fallbackBindings, String name) {
        long seedMask = seed ^ 0x7d1f9f6fb8cbL;
        HashMap mergedServices = new HashMap();
        mergedServices.putAll(fallbackBindings);
        mergedServices.putAll(serviceBindings);
        styles = (StyleSet)mergedServices.get(StyleSet.class);
        layouts = (LayoutRegistry)mergedServices.get(LayoutRegistry.class);
        nodes = (NodeRegistry)serviceBindings.get(NodeRegistry.class);
        edges = (EdgeRegistry)serviceBindings.get(EdgeRegistry.class);
        views = (ViewRegistry)serviceBindings.get(ViewRegistry.class);
        this.name = name;
    }

    final StyleSet styles;
    final String name;
    final LayoutRegistry layouts;
    final NodeRegistry nodes;
    final EdgeRegistry edges;
    final ViewRegistry views;
    private static final long seed = ConstantTable2.merge(874716566328169096L, -8542969378796668633L, (Object)null).advance(117392752416867L);
}
