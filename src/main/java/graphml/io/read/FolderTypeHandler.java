/*
 * On each element event, flags the context's BooleanMap from the foldertype attribute; without a
 * map nothing happens, and values other than folder or group set no flag.
 */
package graphml.io.read;

import graphml.deserialize.BooleanMap;
import graphml.deserialize.ElementEvent;
import graphml.deserialize.NoOpAdapter;

/**
 * Reads the yfiles.foldertype attribute and marks nodes as folder or group nodes.
 */
class FolderTypeHandler extends NoOpAdapter {

  public void onEventG(final ElementEvent e) {
    // The Class object is loaded once, cached in GraphMLHandler's static field and used as the
    // lookup key.
    final BooleanMap map = (BooleanMap) e.getContext().getMappedValue(GraphMLHandler.cClass == null
        ? (GraphMLHandler.cClass = GraphMLHandler.loadClass("graphml.deserialize.BooleanMap"))
        : GraphMLHandler.cClass);
    if (map != null) {
      final String foldertype = e.getElement().getAttribute("yfiles.foldertype");
      if ("folder".equals(foldertype)) {
        map.put("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE", Boolean.TRUE);
      }
      if ("group".equals(foldertype)) {
        map.put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", Boolean.TRUE);
      }
    }
  }

}
