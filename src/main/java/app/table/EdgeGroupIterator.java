/*
 * Walks the start node's children in the traversal's source from last to first, marking each
 * visited and pushing steps onto the traversal's shared stack. Children gather into a batch that
 * is closed into a GroupStep when a group child is reached and once more after the last child.
 * Each isSatisfied call advances as far as it can, popping steps that finish at once, and returns
 * true only when no children remain and every step it pushed has been popped again.
 */
package app.table;

import app.treemap.GraphNode;
import app.treemap.KeyMap;
import java.util.ArrayList;
import java.util.Iterator;

final class EdgeGroupIterator implements Iteration {
   private final Iterator edgeIterator;
   private ArrayList pendingEdges;
   private final EdgeSourceTraversal traversal;

   EdgeGroupIterator(EdgeSourceTraversal traversal) {
      this.traversal = traversal;
      // The children go into a new list that is read back to front, so the last child comes first.
      this.edgeIterator = new BackwardListIterator(new ArrayList(new KeyMap(traversal.source.getChildren(traversal.start))));
      this.pendingEdges = new ArrayList();
   }

   @Override
   public boolean isSatisfied() {
      boolean flag = ShapeNode.controlFlag;
      // Counts the stack entries this call pushed and has not yet popped; any leftover makes the
      // call return false.
      int pending = 0;

      boolean condition;
      while(true) {
         if (this.edgeIterator.hasNext()) {
            // A child is taken only while the traversal's pending list is empty; otherwise the
            // loop stops and the call returns false if children remain.
            condition = this.traversal.pending.isEmpty();
            if (flag) {
               break;
            }

            if (condition) {
               GraphNode node = (GraphNode)this.edgeIterator.next();
               this.traversal.visited.set(node.index());
               this.pendingEdges.add(node);
               // The group child is added before the check, so each batch closed here ends with
               // its group node.
               if (this.traversal.source.isGroup(node) && !this.pendingEdges.isEmpty()) {
                  GroupStep group = new GroupStep(this.traversal, this.pendingEdges);
                  this.traversal.stack.add(group);
                  pending++;
                  this.pendingEdges = new ArrayList();
               }

               NodeStep nodeStep = new NodeStep(this.traversal, node);
               int nodeStepIndex = this.traversal.stack.size();
               this.traversal.stack.add(nodeStep);
               pending++;
               IncidentEdgeScan edgeStep = new IncidentEdgeScan(this.traversal, node);
               int edgeStepIndex = this.traversal.stack.size();
               this.traversal.stack.add(edgeStep);
               pending++;
               // If the edge scan finishes at once it is popped, then the node step gets the same
               // chance, but only while nothing is pending.
               if (!edgeStep.isSatisfied()) {
                  continue;
               }

               this.traversal.stack.remove(edgeStepIndex);
               pending--;
               if (!this.traversal.pending.isEmpty() || !nodeStep.isSatisfied()) {
                  continue;
               }

               this.traversal.stack.remove(nodeStepIndex);
               if (--pending <= 0 || !this.traversal.pending.isEmpty()) {
                  continue;
               }

               // With both popped and earlier pushes of this call still counted, the step now on
               // top, such as a GroupStep pushed for this child, is tried too.
               int lastIndex = this.traversal.stack.size() - 1;
               if (!((Iteration)this.traversal.stack.get(lastIndex)).isSatisfied()) {
                  continue;
               }

               this.traversal.stack.remove(lastIndex);
               pending--;
               if (!flag) {
                  continue;
               }
            }
         }

         condition = this.edgeIterator.hasNext();
         break;
      }

      // Once the children run out, those collected since the last group form one final GroupStep,
      // popped if it completes at once.
      if (!condition && !this.pendingEdges.isEmpty()) {
         GroupStep group = new GroupStep(this.traversal, this.pendingEdges);
         int groupIndex = this.traversal.stack.size();
         this.traversal.stack.add(group);
         pending++;
         if (group.isSatisfied()) {
            this.traversal.stack.remove(groupIndex);
            pending--;
         }

         this.pendingEdges = new ArrayList();
      }

      return !this.edgeIterator.hasNext() && pending == 0;
   }
}
