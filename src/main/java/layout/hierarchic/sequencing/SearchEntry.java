/*
 * A plain record of layer, index, cost and node for one search step; edges starts as an empty list
 * and groupRef is left null.
 */
package layout.hierarchic.sequencing;

class SearchEntry {
   int layer;
   int index;
   double cost;
   app.treemap.EdgeList2 edges;
   app.treemap.TreeEntry nodeRef;
   app.treemap.GraphNode groupRef;

   SearchEntry(int layer, int index, app.treemap.TreeEntry node, double cost) {
      this.layer = layer;
      this.index = index;
      this.edges = new app.treemap.EdgeList2();
      this.nodeRef = node;
      this.cost = cost;
   }
}
