package graphml.deserialize;

import org.w3c.dom.Node;

/**
 * Abstract base class that decides acceptance by comparing the node's
 * name and namespace URI with the expected ones.
 */
public abstract class NamespaceMatchingDeserializer extends AbstractDeserializer {
  public abstract String expectedNamespace(DeserializationContext ctx);

  public abstract String expectedName(DeserializationContext ctx);

  public boolean isAllowed(DeserializationContext ctx) {
    return true;
  }

  /**
   * A null node is never accepted. The expression is parenthesised so that the type and name
   * checks and the ?: on the namespace each form their own operand of the && chain.
   */
  public boolean accepts(DeserializationRequest request) {
    final Node node = request.getNode();
    if (node != null) {
      final DeserializationContext ctx = request.getContext();
      final String nodeNS = node.getNamespaceURI();
      final String preferredNS = expectedNamespace(ctx);
      return isAllowed(ctx) && !(node.getNodeType() != Node.ELEMENT_NODE
          || !node.getNodeName().equals(expectedName(ctx)))
          && (nodeNS != null
          ? nodeNS.equals(preferredNS)
          : preferredNS == null);
    }
    return false;
  }
}
