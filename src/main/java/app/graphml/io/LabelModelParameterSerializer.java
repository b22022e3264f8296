/*
 * Reads label model parameters for labels tied to table columns or rows. It collects a model
 * element and a parameter element from the parameter node and checks that they belong together. It
 * then reads the offset from the model element and the id, inside flag and position from the
 * parameter element, looks up the column or row template by id through the TemplateRegistry in the
 * context, and installs a RowStrategy or ColumnStrategy model with a matching anchor on the label.
 * Labels themselves come from the FeatureLayer passed to the constructor. canHandle decides from
 * the node's modelName attribute and its LabelModel child whether this serializer applies.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DomUtils;
import app.table.Label;
import app.grid.AreaFeature;
import app.grid.ColumnStrategy;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowStrategy;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class LabelModelParameterSerializer extends LabelModelSerializer
{
  private final FeatureLayer labelFactory;
  
  LabelModelParameterSerializer(FeatureLayer factory)
  {
    this.labelFactory = factory;
  }
  
  protected void readParameter(DeserializationContext context, Node node, Label label)
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    // the collector replaces the element names and fills in the model and parameter nodes
    String[] names = { "ModelName", "ParameterName" };
    Node[] nodes = new Node[2];
    TableParser.visitChildElements(node, new ParameterCollector(this, names, nodes));
    // The parameter element's name must begin with the model element's name; for example, a model
    // X with a parameter XParameter passes, while YParameter throws. If the collector replaces
    // neither name, the defaults "ModelName" and "ParameterName" also fail this check.
    if (!names[1].startsWith(names[0])) {
      try {
        throw new IllegalArgumentException("Model parameter not applicable for label model.");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    // The offset is required on the model element; the parse happens first, but a missing
    // attribute still ends in the exception below.
    Node attribute = nodes[0].getAttributes().getNamedItem("offset");
    double offset = attribute == null ? 0.0D : Double.parseDouble(attribute.getNodeValue());
    if ((attribute == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"offset\" attribute for node " + names[0] + ".");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    // The id, inside and position attributes are all read from the parameter element.
    NamedNodeMap attributes = nodes[1].getAttributes();
    attribute = attributes.getNamedItem("id");
    if ((attribute == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"id\" attribute for node " + names[1] + ".");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    String id = attribute.getNodeValue();
    attribute = attributes.getNamedItem("inside");
    if ((attribute == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"inside\" attribute for node " + names[1] + ".");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    // Boolean.valueOf gives true only for "true" in any letter case; any other value means false.
    boolean inside = Boolean.valueOf(attribute.getNodeValue());
    // Model names starting with "Column" resolve the id with getContainerTemplate and build a
    // RowStrategy; every other name takes the row path below.
    if (names[0].startsWith("Column"))
    {
      // The registry class is resolved on first use and cached in a static field of TableParser.
      AreaFeature column = ((TemplateRegistry)context.lookupInstance(TableParser.tableLookupClass == null ? (TableParser.tableLookupClass = TableParser.loadClass("app.graphml.io.TemplateRegistry")) : TableParser.tableLookupClass)).getContainerTemplate(id);
      if (column == null) {
        try {
          throw new IllegalArgumentException("Missing column for label (column id: " + id + ").");
        } catch (IllegalArgumentException e) {
          throw e;
        }
      }
      attribute = attributes.getNamedItem("verticalPosition");
      double verticalPosition = attribute == null ? 0.0D : Double.parseDouble(attribute.getNodeValue());
      if ((attribute == null) || (flag != 0)) {
        try {
          throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + names[1] + ".");
        } catch (IllegalArgumentException e) {
          throw e;
        }
      }
      // The offset configures the strategy, while the anchor combines the found template, the
      // inside flag and the position.
      label.setModel(new RowStrategy(offset), RowStrategy.createAnchor(column, inside, verticalPosition));
      if (flag == 0) {
        return;
      }
    }
    // The row path resolves the id with getDefaultTemplate and requires horizontalPosition,
    // mirroring the column path.
    LineFeature row = ((TemplateRegistry)context.lookupInstance(TableParser.tableLookupClass == null ? (TableParser.tableLookupClass = TableParser.loadClass("app.graphml.io.TemplateRegistry")) : TableParser.tableLookupClass)).getDefaultTemplate(id);
    if (row == null) {
      try {
        throw new IllegalArgumentException("Missing row for label (row id: " + id + ").");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    attribute = attributes.getNamedItem("horizontalPosition");
    double horizontalPosition = attribute == null ? 0.0D : Double.parseDouble(attribute.getNodeValue());
    if ((attribute == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + names[1] + ".");
      } catch (IllegalArgumentException e) {
        throw e;
      }
    }
    label.setModel(new ColumnStrategy(offset), ColumnStrategy.createAnchor(row, inside, horizontalPosition));
    if (flag != 0) {
      throw new IllegalArgumentException("Model parameter not applicable for label model.");
    }
  }
  
  /**
   * Ignores the context and the node; every label comes from the factory passed to the
   * constructor.
   */
  protected Label createModel(DeserializationContext context, Node node)
  {
    return labelFactory.createLabel();
  }
  
  static boolean canHandle(Node node)
  {
    Node attribute = node.getAttributes().getNamedItem("modelName");
    // This applies only when modelName is exactly "custom" and a LabelModel child in the graphml
    // namespace exists.
    if ((attribute != null) && ("custom".equals(attribute.getNodeValue())))
    {
      node = DomUtils.getChild(node, "LabelModel", "http://www.yworks.com/xml/graphml");
      if (node != null)
      {
        // The one-element array lets the visitor report back whether a matching child was found;
        // without a match the result is false.
        boolean[] found = { false };
        TableParser.visitChildElements(node, new LicenseException(found));
        return found[0];
      }
    }
    return false;
  }
}
