/*
 * An edge pair that carries a source group object and a target group object on top of the edge
 * state of EdgePairBase. Changing the reversed flag swaps the two groups and changes their
 * wrapping before the base flag is updated. withFlipped builds a SwappableEdgeGroupPair that
 * copies the node, group key and edge collections and puts a new edge group on one side.
 */
package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;
import app.table.ConstantTable2;
import app.graph.support.NodeKeys;

class EdgeGroupPair extends EdgePairBase {
   Object sourceGroup;
   Object targetGroup;
   private static final long decryptKey = ConstantTable2.merge(3015856458632169761L, 3359732146219512524L, null).advance(262193990572769L);

   EdgeGroupPair(GroupKey groupKey, Object sourceGroup, Object targetGroup) {
      super(groupKey);
      this.sourceGroup = sourceGroup;
      this.targetGroup = targetGroup;
   }

   public Object getSourceGroup() {
      return this.sourceGroup;
   }

   public Object getTargetGroup() {
      return this.targetGroup;
   }

   public void setSourceGroup(Object sourceGroup) {
      this.sourceGroup = sourceGroup;
   }

   public void setTargetGroup(Object targetGroup) {
      this.targetGroup = targetGroup;
   }

   // reversing swaps the groups and wraps them with the reversed prefix; undoing it unwraps them again
   public void setReversed(boolean reversed) {
      long key = decryptKey ^ 0x661a8772363L;
      // The group change must come before super.setReversed, because this test compares against
      // the old value of reversed; calling the base first would make the branch see no change.
      // Unwrapping casts each non-null group to NodeKeys, so while the pair is reversed its groups
      // must be NodeKeys instances; null groups stay null.
      if(this.reversed != reversed) {
         Object tmp;
         if(this.reversed) {
            tmp = this.sourceGroup;
            this.sourceGroup = this.targetGroup != null?((NodeKeys)this.targetGroup).original:null;
            this.targetGroup = tmp != null?((NodeKeys)tmp).original:null;
            if(Flags.ENABLED) {
               tmp = this.sourceGroup;
               this.sourceGroup = this.targetGroup != null?NodeKeys.derive("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", this.targetGroup):null;
               this.targetGroup = tmp != null?NodeKeys.derive("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", tmp):null;
            }
         } else {
            tmp = this.sourceGroup;
            this.sourceGroup = this.targetGroup != null?NodeKeys.derive("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", this.targetGroup):null;
            this.targetGroup = tmp != null?NodeKeys.derive("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", tmp):null;
         }
      }

      super.setReversed(reversed);
   }

   /**
    * For a reversed pair, the groups are passed swapped, and the new edge group goes into the
    * target slot when sourceHasChanged is true and into the source slot otherwise; the copy is
    * then marked reversed. On the path at the end, the groups keep their order and the new edge
    * group goes into the source slot when sourceHasChanged is true. The source and target edge
    * collections are passed unswapped in both cases.
    */
   public GroupPair withFlipped(boolean sourceHasChanged, EdgeGroup group) {
      SwappableEdgeGroupPair newPair;
      if(this.isReversed()) {
         newPair = new SwappableEdgeGroupPair(this.getNode(), this.getGroupKey(), this.getTargetGroup(), this.getSourceGroup(), sourceHasChanged?null:group, this.getSourceEdges(), sourceHasChanged?group:null, this.getTargetEdges());
         newPair.setReversed(true);
         if(!Flags.ENABLED) {
            return newPair;
         }
      }

      newPair = new SwappableEdgeGroupPair(this.getNode(), this.getGroupKey(), this.getSourceGroup(), this.getTargetGroup(), sourceHasChanged?group:null, this.getSourceEdges(), sourceHasChanged?null:group, this.getTargetEdges());
      return newPair;
   }
}
