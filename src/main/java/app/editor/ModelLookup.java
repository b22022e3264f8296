/*
 * Contract for creating editors from parameter sets, with or without an options map, and for
 * holding a Resources registry.
 */
package app.editor;

import java.util.Map;

public interface ModelLookup {
    Node2 createEditor(ParameterSet parameters);

    Node2 createEditor(ParameterSet parameters, Map options);

    Resources getRegistry();

    void setRegistry(Resources defaults);
}
