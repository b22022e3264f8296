/*
 * Keeps DOM nodes under string keys and turns each into an object only when it is first read, so
 * later reads of that key return the stored result without parsing again. writeValue must be
 * called for a key before readValue can return anything for it. Writing the key again replaces its
 * state and drops any earlier result.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.DomUtils;

import java.util.HashMap;

import org.w3c.dom.Node;

class DomValueCache implements ValueCodec {
  private HashMap entries = new HashMap();

  DomValueCache() {
  }

  public Object readValue(
      String key,
      DeserializationHandler handler,
      Class type,
      DeserializationContext context)
      throws DeserializationException {
    ParseState state = (ParseState) this.entries.get(key);
    if (state == null) {
      return null;
    }

    // A node with no significant child yields null but is not marked found, so every later read
    // checks it again.
    if (!ParseState.isFound(state)) {
      Node node = DomUtils.getFirstSignificantChild(ParseState.getNode(state));
      if (node == null) {
        ParseState.setValue(state, null);
        return null;
      }

      if (handler != null) {
        DeserializationRequest request = new DeserializationRequest(this, context, node, type);
        handler.handle(request);
        // a request the handler did not complete leaves the value unset
        if (request.isComplete()) {
          ParseState.setValue(state, request.getValue());
        }
      } else {
        ParseState.setValue(state, context.deserializeWith(context, node, type));
      }
      // Marked found even when the handler left the request incomplete, so that request is never
      // retried.
      ParseState.setFound(state, true);
    }
    return ParseState.getValue(state);
  }

  public void writeValue(String key, Node node) {
    ParseState state = new ParseState(null);
    ParseState.setNode(state, node);
    this.entries.put(key, state);
  }
}
