/*
 * Turns events from the underlying graphs into GraphChangeEvents on the owning GraphController. It
 * also keeps the controller's table graph of mirror nodes in step. An added node gets a mirror
 * node, which is linked by an edge to the mirror of its graph's group, and both node maps record
 * the pair. Moved nodes have their mirrors relinked under the new group. Block open and close
 * events are passed on as types 10 and 11, which GraphTreeModel counts to batch its notices.
 */
package app.graph.layout;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

class GraphChangeHandler implements GraphListener {
   private final GraphController owner;

   GraphChangeHandler(GraphController owner) {
      this.owner = owner;
   }

   public void onGraphEvent(GraphEvent evt) {
      switch(evt.getType()) {
      case 0:
      case 6: {
         GraphNode n = (GraphNode) evt.getValue();
         Graph2 graph = evt.getGraph();
         GraphNode parentGroup = (GraphNode) GraphController.graphMap(owner).get(graph);
         // The parent group is looked up from graphMap by the event's graph, so the new mirror's
         // edge records which group holds the node in the table graph.
         GraphNode n2 = GraphController.tableGraph(owner).createNode();
         GraphController.nodeMap(owner).put(n, n2);
         GraphController.reverseMap(owner).put(n2, n);
         GraphController.tableGraph(owner).createEdge(n2, parentGroup);

         owner.fire(
            new GraphChangeEvent(owner, (byte) 0,
               evt.getGraph(), evt.getValue()));
         return;
      }
      case 2: {
         GraphNode n = (GraphNode) evt.getValue();
         // A removed group first hands its children to its parent and is detached; a node in a
         // group is then taken out of it, and a removed folder drops its nested graph.
         if(owner.isGroup(n)) {
            owner.setParentNode(new KeyMap(owner.getChildren(n)), owner.getParent(n));
            owner.setGroup(n, false);
         }
         // From here n is the removed node's parent, and if that parent is a group the removed
         // node alone is detached from it.
         n = owner.getParent(n);
         if(owner.isGroup(n))
            owner.setParentNode(new KeyMap((GraphNode) evt.getValue()), null);

         GraphController.removeSubgraph(owner, (GraphNode) evt.getValue());
         owner.fire(new GraphChangeEvent(owner, (byte) 1,
            evt.getGraph(), evt.getValue()));
         return;
      }
      case 3: {
         GraphNode n = (GraphNode) evt.getValue();
         // Only the mirror node and its nodeMap entry are dropped, and no change event is fired
         // for this type.
         GraphNode n2 = (GraphNode) GraphController.nodeMap(owner).get(n);
         GraphController.tableGraph(owner).removeNode(n2);
         GraphController.nodeMap(owner).remove(n);
         return;
      }
      case 11: {
         KeyMap newNodes = (KeyMap) evt.getValue();
         if(newNodes.size() > 0) {
            Graph2 sourceGraph = ((GraphNode) newNodes.first()).getGraph();
            Graph2 graph = evt.getGraph();
            GraphNode sourceNode = owner.getRoot(sourceGraph);
            GraphNode targetNode = owner.getRoot(graph);

            // If the target root descends from the source root, the nodes go under the mirror of
            // the source root, and the event names the node of that group's graph. Otherwise they
            // go under the mirror of the target root's parent.
            if(owner.isDescendant(targetNode, sourceNode)) {
               GraphNode thisGroup = GraphController.mapNode(owner, sourceNode);
               KeyMap mapped = GraphController.remap(owner, newNodes);

               for(Cursor2 c = mapped.nodes(); c.hasNode(); c.advance()) {
                  GraphNode n = c.getOwner();
                  GraphNode n2 = GraphController.mapNode(owner, n);
                  TreeEntry e = n2.firstOutEdge();
                  // The last argument flags nodes that carry a nested graph; unlike the branch
                  // below, groups are not flagged here.
                  GraphController.relink(owner, n2, thisGroup, e, owner.hasSubgraph(n));
               }

               owner.fire(
                  new GraphChangeEvent(
                     owner, (byte) 3,
                     GraphController.nodeOf(owner, GraphController.graphOf(owner, thisGroup)),
                     mapped));
               return;
            }

            GraphNode thisGroup = GraphController.mapNode(owner, owner.getParent(targetNode));
            KeyMap mapped = GraphController.remap(owner, newNodes);

            for(Cursor2 c = mapped.nodes(); c.hasNode(); c.advance()) {
               GraphNode n = c.getOwner();
               GraphNode n2 = GraphController.mapNode(owner, n);
               TreeEntry e = n2.firstOutEdge();
               GraphController.relink(owner, n2, thisGroup, e, owner.hasSubgraph(n) || owner.isGroup(n));
            }

            owner.fire(new GraphChangeEvent(owner, (byte) 3, graph, mapped));
         }
         return;
      }
      // Types 12 and 13 become types 10 and 11, which open and close a batch in GraphTreeModel.
      case 12:
         owner.fire(new GraphChangeEvent(owner, (byte) 10, null, null));
         return;
      case 13:
         owner.fire(new GraphChangeEvent(owner, (byte) 11, null, null));
         return;
      default:
      }

   }


}
