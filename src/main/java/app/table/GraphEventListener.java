package app.table;

import b.event.GraphChangeEvent;
import b.event.GraphChangeListener;

class GraphEventListener implements GraphChangeListener {

  private final Graph2 graph;
  private final GraphViewer outer;

  GraphEventListener(GraphViewer viewer, Graph2 graph) {
    outer = viewer;
    this.graph = graph;
  }

  public void onEvent(GraphChangeEvent event) {
    int type = event.getType();
    // Only event type 4 triggers a graph update; every other type is ignored.
    if(type == 4) {
      this.graph.update();
    }

  }
}
