/*
 * Turns a DOM node into an object. It first picks the node to read, then either asks its own
 * handler or falls back to the context. The target type, passed on in both paths, restricts the
 * result.
 */
package graphml.deserialize;

import org.w3c.dom.Node;

public class ObjectDeserializer extends BaseDeserializer {
   private DeserializationHandler handler;
   private Class targetType;
   private boolean passThrough;


   public boolean isPassThrough() {
      return passThrough;
   }

   public void setPassThrough(boolean passThrough) {
      this.passThrough = passThrough;
   }

   public ObjectDeserializer() {
      this((DeserializationHandler)null);
   }

   public ObjectDeserializer(DeserializationHandler handler) {
      this.handler = handler;
   }

   public DeserializationHandler getHandler() {
      return this.handler;
   }

   public void setHandler(DeserializationHandler handler) {
      this.handler = handler;
   }

   public Class getTargetType() {
      return this.targetType;
   }

   public void setTargetType(Class targetType) {
      this.targetType = targetType;
   }

   /**
    * When a handler is set and a node was found, a request is built with the target type, and
    * setValue rejects a value of another type with IllegalArgumentException. A completed request
    * returns its value, which may be null. A request the handler leaves incomplete leads to
    * DeserializationFailure. With no handler, or no resolved node, the context deserializes
    * instead. For an OverlayContext a null node yields null.
    */
   protected Object deserializeValue(DeserializationContext context, Node node) throws DeserializationException {
      Node resolved = this.resolveNode(context, node);
      if(this.handler != null && resolved != null) {
         DeserializationRequest request = new DeserializationRequest(this, context, resolved, this.targetType);
         try {
            this.handler.handle(request);
            if(request.isComplete()) {
               return request.getValue();
            }
         } catch (DeserializationException e) {
            throw e;
         }
         throw new DeserializationFailure("Could not deserialize " + node);
      } else {
         return context.deserializeWith(context, resolved, this.targetType);
      }
   }

   /**
    * In pass-through mode the node is used exactly as given and the first significant child is not looked for.
    */
   protected Node resolveNode(DeserializationContext context, Node node) throws DeserializationException {
      return this.passThrough?node:DomUtils.getFirstSignificantChild(node);
   }
}
