/*
 * Callback applied to each graph during a walk over nested graphs.
 */
package app.graph.layout;

import app.treemap.Graph2;

interface GraphVisitor {
   public void visit(Graph2 g);
}
