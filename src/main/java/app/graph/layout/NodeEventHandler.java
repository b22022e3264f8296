package app.graph.layout;

import app.table.Graph2;
import app.table.NodeGroup;
import app.table.ShapeNode;
import app.treemap.GraphNode;

/**
 * Swaps a node's realizer between child 0 (group) and child 1 (plain node) and keeps its closed flag
 * in step.
 */
public class NodeEventHandler implements ChangeListener2 {
   boolean readOnly = true;
   boolean expandAll;

   public NodeEventHandler() {
   }

   public boolean getExpandAll() {
      return expandAll;
   }

   public void setExpandAll(boolean b) {
      expandAll = b;
   }

   public void handleEvent(GraphChangeEvent evt) {
      GraphController graph = (GraphController) evt.getSource();

      // Type 6 only records whether the given node is a normal node; later type 4 events use that flag.
      if(evt.getType() == 6) {
         readOnly = graph.isNormalNode((GraphNode) evt.getValue());
         return;
      }

      if(evt.getType() == 4) {

         GraphNode n = (GraphNode) evt.getValue();
         ShapeNode sn = ((Graph2) n.getGraph()).getNodeRealizer(n);

         // Normal nodes (neither group nor folder) keep their current realizer.
         if(graph.isNormalNode(n))
            return;

         Object value = null;
         if(sn instanceof ValueHolder) {
            ValueHolder vh = (ValueHolder) sn;
            vh.setClosed(graph.hasSubgraph(n));

         } else if(sn instanceof NodeGroup) {
            NodeGroup ng = (NodeGroup) sn;
            // Save state of hover flag
            boolean hover = ng.isHighlighted();

            if(graph.isGroup(n)) {
               ShapeNode rl = ng.getChild(0);
               ng.setRealizer(rl);
               // The hover flag is carried over only when expandAll is set.
               if(getExpandAll()) ng.setHighlighted(hover);
               if(rl instanceof ValueHolder) {
                  ValueHolder vh = (ValueHolder) rl;
                  vh.setClosed(false);
               }

            } else {
               ShapeNode rl = ng.getChild(1);
               ng.setRealizer(rl);
               if(getExpandAll()) ng.setHighlighted(hover);
               // Child 1 is sized from child 0 only when readOnly is false.
               if(!readOnly) {
                  rl.setSize(ng.getChild(0).getWidth(), ng.getChild(0).getHeight());
               }
               if(rl instanceof ValueHolder) {
                  ValueHolder vh = (ValueHolder) rl;
                  vh.setClosed(true);
               }

            }
         }
      }
   }
}
