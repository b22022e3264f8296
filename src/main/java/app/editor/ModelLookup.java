package app.editor;

import java.util.Map;

/**
 * Finds the node for a parameter set, optionally with per-call options, and holds a default model.
 */
public interface ModelLookup {
    Node2 lookup(ParameterSet parameters);

    Node2 lookup(ParameterSet parameters, Map options);

    EditorModel getDefaults();

    void setDefaults(EditorModel defaults);
}
