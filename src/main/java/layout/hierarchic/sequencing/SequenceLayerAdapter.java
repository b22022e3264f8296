/*
 * A LayerAdapterBase built with a null base argument and the given source, which always reports
 * itself as sequenced.
 */
package layout.hierarchic.sequencing;

import app.layout.order.SequenceSource;

class SequenceLayerAdapter extends LayerAdapterBase {
   private SequenceLayerAdapter(SequenceSource source) {
      super(null);
      this.setSource(source);
   }

   public boolean isSequenced() {
      return true;
   }

   /**
    * The tag only selects this constructor and is not used.
    */
   SequenceLayerAdapter(SequenceSource source, ConstructorTag tag) {
      this(source);
   }
}
