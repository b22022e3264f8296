package graphml.deserialize;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides some DOM util functionality: access to child nodes.
 */
public class DomUtils {
  /**
   * Matched with matches(), so an empty string or one made only of whitespace, such as "  \n",
   * counts as insignificant, while "a " does not.
   */
  private static final Pattern whitespacePattern = Pattern.compile("^\\s*$");

  private DomUtils() {
  }

  /**
   * Gets the (first) child {@link Element} with the given tag-localName and namespace of the given
   * parent.
   * 
   * @param parent
   *           the parent node to be looked at
   * @param localName
   *           the element local name
   * @param namespace
   *           the namespace URI. May be <code>null</code> meaning unqualified name
   * @return the first {@link Element} child
   */
  public static Node getChild(Node parent, String localName, String namespace) {
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); ++i) {
      Node node = nodes.item(i);
      String nodeNamespace = node.getNamespaceURI();
      // A null namespace matches only elements that have no namespace URI. Names are compared by
      // local name, so the prefix does not matter. Non-element nodes are skipped by the type
      // check.
      if ((node.getNodeType() == Node.ELEMENT_NODE) && localName.equals(node.getLocalName()) &&
          ((namespace == null) ? (nodeNamespace == null) : namespace.equals(nodeNamespace))) {
        return node;
      }
    }

    // Null when no element child matches.
    return null;
  }

  /**
   * Gets the child {@link Element} s with the given tag-localName and namespace of the given parent.
   * 
   * @param parent
   *           the parent node to be looked at
   * @param localName
   *           the element local name
   * @param namespace
   *           the namespace URI. May be <code>null</code> meaning unqualified name
   * @return a collection the {@link Element} children
   */
  public static Collection getChildren(Node parent, String localName, String namespace) {
    NodeList nodes = parent.getChildNodes();
    List result = new LinkedList();
    for (int i = 0; i < nodes.getLength(); ++i) {
      Node node = nodes.item(i);
      String nodeNamespace = node.getNamespaceURI();
      if ((node.getNodeType() == Node.ELEMENT_NODE) && localName.equals(node.getLocalName()) &&
          ((namespace == null) ? (nodeNamespace == null) : namespace.equals(nodeNamespace))) {
        // Matches are kept in document order. The result is an empty list, never null, when
        // nothing matches.
        result.add(node);
      }
    }

    return result;
  }

  /**
   * Gets the first child {@link Node} of the given parent that is neither a comment, a processing
   * instruction nor a white-space only text node.
   * 
   * @param parent
   *           the parent node.
   * @return the first such node, or <code>null</code>.
   */
  public static Node getFirstSignificantChild(Node parent) {
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); ++i) {
      Node node = nodes.item(i);
      // Only comments, processing instructions and whitespace-only text are skipped. A
      // whitespace-only CDATA section is returned, because its type is not TEXT_NODE.
      if ((node.getNodeType() == Node.COMMENT_NODE) ||
          (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)) {
        // unimportant token, continue search
      } else if (node.getNodeType() == Node.TEXT_NODE) {
        // only text that is not white space will do.
        String value = node.getNodeValue();
        if (!whitespacePattern.matcher(value).matches()) {
          return node;
        }
      } else {
        // anything else will do.
        return node;
      }
    }
    // Null when the parent has no children or only skippable ones.
    return null;
  }
}
