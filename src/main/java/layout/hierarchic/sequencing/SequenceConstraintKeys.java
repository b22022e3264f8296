/*
 * Declares two package-visible Object constants holding fixed strings, with no methods.
 */
package layout.hierarchic.sequencing;

class SequenceConstraintKeys {
   static final Object id2NodeKey = "y.layout.hierarchic.incremental.GraphBasedSequenceConstraintKeys.ID_2_NODE_DPKEY";
   static final Object headTailKey = "y.layout.hierarchic.incremental.GraphBasedSequenceConstraintKeys.HEAD_TAIL_DPKEY";
}
