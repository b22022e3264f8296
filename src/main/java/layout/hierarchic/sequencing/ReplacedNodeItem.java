/*
 * An EdgePairBase that refers to a given edge entry and copies the group key and reversed flag
 * from an existing pair.
 */
package layout.hierarchic.sequencing;

class ReplacedNodeItem extends EdgePairBase {
   private final app.treemap.TreeEntry node;

   ReplacedNodeItem(app.treemap.TreeEntry node, GroupPair pair) {
      super(pair.getGroupKey());
      this.node = node;
      this.setReversed(pair.isReversed());
   }

   public app.treemap.TreeEntry getNode() {
      return this.node;
   }
}
