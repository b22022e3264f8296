package app.graph.layout;

import java.util.Comparator;

import app.table.Graph2;
import app.treemap.GraphNode;

/**
 * A comparator that orders nodes by the text their graphs report for them.
 */
class NodePositionComparator implements Comparator {
   /**
    * Default constructor.
    */
   NodePositionComparator() {
      super();
   }

   /**
    * Compares two nodes by their node text.
    * @param  n0 the first node
    * @param  n1 the node to be compared with the first one
    * @return a negative integer, zero, or a positive integer as the first node
    *    is less than, equal to, or greater than the second one.
    * @see    java.util.Comparator#compare(Object, Object)
    */
   public int compare(Object n0, Object n1) {
      // Both arguments must be GraphNodes whose graphs are Graph2 instances, or the casts throw
      // ClassCastException.
      GraphNode node0 = (GraphNode) n0,
                node1 = (GraphNode) n1;
      Graph2   graph0 = (Graph2) node0.getGraph(),
                graph1 = (Graph2) node1.getGraph();

      // Each node's text comes from its own graph, so nodes from different graphs can be compared.
      return graph0.getNodeText(node0).compareTo(graph1.getNodeText(node1));
   }
}
