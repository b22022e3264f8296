/*
 * A property-change event whose source is a table graph and which carries an extra payload object
 * beside the old and new values.
 */
package app.table;

import java.beans.PropertyChangeEvent;

public class GraphChangeEvent2 extends PropertyChangeEvent {
   private Object payload_;

   public GraphChangeEvent2(Graph2 node, Object payload, String prop, Object oldValue, Object newValue) {
      super(node, prop, oldValue, newValue);
      payload_ = payload;
   }

   public Graph2 getNode() {
      // The cast holds because the constructor only accepts a Graph2 as the source.
      return (Graph2) getSource();
   }

   public Object getPayload() {
      return payload_;
   }

   public String getPropertyName() {
      return super.getPropertyName();
   }
}
