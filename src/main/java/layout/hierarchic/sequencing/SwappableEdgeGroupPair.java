/*
 * Keeps source and target group objects as the non-swappable edge group pair does, on top of
 * SwappablePairBase, which holds the edge groups and edge collections. Unlike that pair,
 * withFlipped here changes this object in place and returns it instead of building a copy.
 */
package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;
import app.table.ConstantTable2;
import app.graph.support.NodeKeys;

import java.util.Collection;

class SwappableEdgeGroupPair extends SwappablePairBase {
   Object sourceGroup;
   Object targetGroup;
   private static final long decryptKey = ConstantTable2.merge(-9142685978318698768L, -8154140641555150867L, null).advance(88493980959089L);

   SwappableEdgeGroupPair(app.treemap.TreeEntry node, GroupKey groupKey, Object sourceGroup, Object targetGroup, EdgeGroup sourceEdgeGroup, Collection sourceEdges, EdgeGroup targetEdgeGroup, Collection targetEdges) {
      super(node, groupKey, sourceEdgeGroup, sourceEdges, targetEdgeGroup, targetEdges);
      this.sourceGroup = sourceGroup;
      this.targetGroup = targetGroup;
   }

   public Object getSourceGroup() {
      return this.sourceGroup;
   }

   public Object getTargetGroup() {
      return this.targetGroup;
   }

   // reversing swaps the groups and wraps them with the reversed prefix; undoing it unwraps them again
   public void setReversed(boolean reversed) {
      long key = decryptKey ^ 0x12309ecf5921L;
      // The groups change before super.setReversed because this branch tests the old flag. While
      // the pair is reversed, non-null groups must be NodeKeys instances, since unwrapping casts
      // them.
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
    * The slot depends on reversed: when sourceHasChanged equals reversed, the target edge group is
    * replaced; otherwise the source one is. For example, a non-reversed pair with sourceHasChanged
    * true gets a new source edge group, and a reversed pair gets a new target edge group.
    */
   public GroupPair withFlipped(boolean sourceHasChanged, EdgeGroup group) {
      if(sourceHasChanged == this.reversed) {
         this.targetEdgeGroup = group;
         return this;
      }

      this.sourceEdgeGroup = group;
      return this;
   }
}
