/*
 * On the header start event, declares each entry of the context's ToplevelNamespaces map with the
 * writer's namespace manager, then, when the WriteSchemaLocations property is true, writes one
 * xsi:schemaLocation attribute built from the SchemaLocations map.
 */
package graphml.io.write;

import java.util.Iterator;
import java.util.Map;

/**
 * Writes namespace declarations and schema locations.
 */
class NamespaceWriter extends EmptyListener {

  /**
   * Write information for possible namespace declarations.
   */
  private void writeToplevelNamespaces(final WriteEvent e) {
    final Map namespaces = (Map) e.getContext().getProperty("ToplevelNamespaces");
    final NamespaceManager proxy = e.getContext().getWriter().getNamespaceManager();
    if (namespaces != null) {
      for (final Iterator i = namespaces.entrySet().iterator(); i.hasNext();) {
        final Map.Entry entry = (Map.Entry) i.next();
        // Key and value go through toString, so a null key or value throws NullPointerException.
        proxy.declareNamespace(entry.getKey().toString(), entry.getValue().toString());
      }
    }
  }

  /**
   * Write information for possible schema locations, if they are requested.
   */
  private void writeSchemaLocations(final WriteEvent e) {
    final Map schemaLocations = (Map) e.getContext().getProperty("SchemaLocations");
    // An absent or empty map writes no attribute, even when the property is enabled.
    if (GraphMLWriter.getBooleanProperty(e.getContext(), "WriteSchemaLocations") && (schemaLocations != null)
        && (schemaLocations.size() > 0)) {
      final StringBuffer sb = new StringBuffer();
      for (final Iterator it = schemaLocations.entrySet().iterator(); it.hasNext();) {
        final Map.Entry entry = (Map.Entry) it.next();
        // Pairs are joined by spaces with none at the end: entries a→s1.xsd and b→s2.xsd, in the
        // map's iteration order, give "a s1.xsd b s2.xsd".
        sb.append(entry.getKey()).append(" ").append(entry.getValue());
        if (it.hasNext()) {
          sb.append(" ");
        }
      }
      e.getContext().getWriter().writeAttribute("xsi", "schemaLocation",
                                    "http://www.w3.org/2001/XMLSchema-instance", sb.toString());
    }
  }

  public void notifyHeaderStart(final WriteEvent e) {
    writeToplevelNamespaces(e);
    writeSchemaLocations(e);
  }
}
