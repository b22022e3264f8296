package app.graphml.io;

import app.table.Label;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a NodeLabel element whose label model the subclass knows: the subclass makes the label
 * and reads the model and its parameter, the look of the label is read here.
 */
abstract class LabelModelSerializer {

  /**
   * A new label with the look that the element gives it.
   */
  Label createDefaultParameter(DeserializationContext context, Node node) throws DeserializationException {
    // The subclass makes the label first, so the look is read onto the label of its own kind.
    Label label = createModel(context, node);
    // The look is read from the element's attributes.
    TableSpec.readAttributes(label, (Element) node, context);
    return label;
  }

  /**
   * Gives the label the model and parameter of the element.
   */
  void applyModelParameter(DeserializationContext context, Node node, Label label) {
    readParameter(context, node, label);
  }

  protected abstract Label createModel(DeserializationContext context, Node node);

  protected abstract void readParameter(DeserializationContext context, Node node, Label label);
}
