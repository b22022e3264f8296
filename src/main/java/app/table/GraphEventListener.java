/*
 * Reacts to graph change events by asking the held Graph2 to refresh its handles, but only when
 * the event type equals 4; every other type is ignored.
 */
package app.table;

import app.graph.layout.ChangeListener2;
import app.graph.layout.GraphChangeEvent;

class GraphEventListener implements ChangeListener2 {

  private final Graph2 graph;
  private final GraphView outer;

  GraphEventListener(GraphView viewer, Graph2 graph) {
    outer = viewer;
    this.graph = graph;
  }

  public void handleEvent(GraphChangeEvent event) {
    int type = event.getType();
    if(type == 4) {
      this.graph.refreshHandles();
    }

  }
}
