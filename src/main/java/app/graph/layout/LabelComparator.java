/*
 * Sorts nodes that are not normal before normal nodes, and sorts nodes of the same kind by their
 * text in natural string order.
 */
package app.graph.layout;

import app.table.Graph2;
import app.treemap.GraphNode;

import java.util.Comparator;

class LabelComparator implements Comparator {
   GraphController graph;

   LabelComparator(GraphController g) {
      this.graph = g;
   }

   public int compare(Object o1, Object o2) {
      GraphNode n1 = (GraphNode) o1;
      GraphNode n2 = (GraphNode) o2;
      boolean s1 = graph.isNormalNode(n1);
      boolean s2 = graph.isNormalNode(n2);
      if(s1 && !s2) {
         return 1;
      } else if(!s1 && s2) {
         return -1;
      } else {
         // Both texts are read through n1's graph.
         String n1t = ((Graph2) n1.getGraph()).getNodeText(n1);
         String n2t = ((Graph2) n1.getGraph()).getNodeText(n2);
         return s1 == s2 ? n1t.compareTo(n2t) : 0;
      }
   }
}
