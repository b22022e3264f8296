/*
 * Lets a generic boolean accessor read and write edge selection on a Graph2. Each node object is
 * cast to TreeEntry and passed to the graph's selection methods, so any other type fails with a
 * ClassCastException.
 */
package app.table;

import app.treemap.TreeEntry;
import app.util.BoolAccessor;

final class BoolPropertyAdapter extends BoolAccessor {

  private Graph2 graph;

  BoolPropertyAdapter(Graph2 graph) {
    this.graph = graph;
  }

  public void setBool(Object node, boolean value) {
    graph.setEdgeSelected((TreeEntry)node, value);
  }

  public boolean getBool(Object node) {
    return graph.isEdgeSelected((TreeEntry)node);
  }
}
