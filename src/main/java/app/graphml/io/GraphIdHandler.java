package app.graphml.io;

import graphml.deserialize.BooleanMap;
import graphml.deserialize.DomUtils;
import graphml.deserialize.ElementEvent;
import graphml.deserialize.NoOpAdapter;

/**
 * Reads a node that holds a nested graph, and is not marked as a folder, as a group node, so that
 * it is one even when its nested graph is empty.
 */
class GraphIdHandler extends NoOpAdapter {
  GraphIdHandler(GraphmlSerializerSetup setup) {
  }

  public void onEventG(ElementEvent event) {
    // Without a properties map in the context the node is not marked.
    BooleanMap properties = (BooleanMap) event.getContext().getMappedValue(BooleanMap.class);
    // A node already marked as folder keeps that; only direct graph children in the element's own
    // namespace count.
    if (properties != null && properties.get("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE") == null
        && !DomUtils.getChildren(event.getElement(), "graph", event.getElement().getNamespaceURI()).isEmpty()) {
      properties.put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", Boolean.TRUE);
    }
  }
}
