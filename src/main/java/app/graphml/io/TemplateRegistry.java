/*
 * Keeps two string-keyed lookup tables, area templates for containers and line templates as
 * defaults, each read back with a cast to its type.
 */
package app.graphml.io;

import app.grid.AreaFeature;
import app.grid.LineFeature;

import java.util.HashMap;
import java.util.Map;

final class TemplateRegistry {
    final Map containerTemplates = new HashMap();
    final Map defaultTemplates = new HashMap();

    void putContainerTemplate(String key, AreaFeature value) {
        containerTemplates.put(key, value);
    }

    /**
     * HashMap returns null for an unknown key.
     */
    AreaFeature getContainerTemplate(String key) {
        return (AreaFeature)containerTemplates.get(key);
    }

    void putDefaultTemplate(String key, LineFeature value) {
        defaultTemplates.put(key, value);
    }

    LineFeature getDefaultTemplate(String key) {
        return (LineFeature)defaultTemplates.get(key);
    }
}
