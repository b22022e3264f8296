/*
 * Callback that receives one graph node on each call.
 */
package app.graph.layout;

import app.treemap.GraphNode;

public interface NodeAction {
   public void visit(GraphNode n);
}
