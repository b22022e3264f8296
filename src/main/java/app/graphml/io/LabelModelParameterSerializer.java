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
  
  LabelModelParameterSerializer(FeatureLayer paramLabelFactory)
  {
    this.labelFactory = paramLabelFactory;
  }
  
  protected void readParameter(DeserializationContext paramJ, Node paramNode, Label paramLabel)
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    // the collector replaces the element names and fills in the model and parameter nodes
    String[] arrayOfString = { "ModelName", "ParameterName" };
    Node[] arrayOfNode = new Node[2];
    TableParser.visitChildElements(paramNode, new ParameterCollector(this, arrayOfString, arrayOfNode));
    // The parameter element's name must begin with the model element's name, so a Column model
    // only accepts a Column parameter and a Row model only a Row parameter.
    if (!arrayOfString[1].startsWith(arrayOfString[0])) {
      try {
        throw new IllegalArgumentException("Model parameter not applicable for label model.");
      } catch (IllegalArgumentException localIllegalArgumentException23) {
        throw localIllegalArgumentException23;
      }
    }
    // Offset is read from the model node while id, inside and the position are read from the
    // parameter node.
    Node localNode = arrayOfNode[0].getAttributes().getNamedItem("offset");
    double d = localNode == null ? 0.0D : Double.parseDouble(localNode.getNodeValue());
    // Offset is required even though a default of zero is computed first; a missing attribute
    // never reaches the label.
    if ((localNode == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"offset\" attribute for node " + arrayOfString[0] + ".");
      } catch (IllegalArgumentException localIllegalArgumentException22) {
        throw localIllegalArgumentException22;
      }
    }
    NamedNodeMap localNamedNodeMap = arrayOfNode[1].getAttributes();
    localNode = localNamedNodeMap.getNamedItem("id");
    if ((localNode == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"id\" attribute for node " + arrayOfString[1] + ".");
      } catch (IllegalArgumentException localIllegalArgumentException21) {
        throw localIllegalArgumentException21;
      }
    }
    String str = localNode.getNodeValue();
    localNode = localNamedNodeMap.getNamedItem("inside");
    if ((localNode == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"inside\" attribute for node " + arrayOfString[1] + ".");
      } catch (IllegalArgumentException localIllegalArgumentException20) {
        throw localIllegalArgumentException20;
      }
    }
    // Any value other than "true", ignoring case, reads as false rather than failing.
    boolean bool = Boolean.valueOf(localNode.getNodeValue());
    // Only a model name beginning with "Column" takes this branch; every other name is resolved as
    // a row.
    if (arrayOfString[0].startsWith("Column"))
    {
      // The id is looked up among the columns known to the parse context, so the table must be
      // read before its labels.
      AreaFeature localC = ((TemplateRegistry)paramJ.lookupInstance(TableParser.tableLookupClass == null ? (TableParser.tableLookupClass = TableParser.loadClass("app.graphml.io.TemplateRegistry")) : TableParser.tableLookupClass)).getContainerTemplate(str);
      if (localC == null) {
        try {
          throw new IllegalArgumentException("Missing column for label (column id: " + str + ").");
        } catch (IllegalArgumentException localIllegalArgumentException19) {
          throw localIllegalArgumentException19;
        }
      }
      localNode = localNamedNodeMap.getNamedItem("verticalPosition");
      double d1 = localNode == null ? 0.0D : Double.parseDouble(localNode.getNodeValue());
      if ((localNode == null) || (flag != 0)) {
        try {
          throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + arrayOfString[1] + ".");
        } catch (IllegalArgumentException localIllegalArgumentException18) {
          throw localIllegalArgumentException18;
        }
      }
      // The model is built from the offset and the parameter from the column, inside flag and
      // vertical position.
      paramLabel.setModel(new RowStrategy(d), RowStrategy.createAnchor(localC, bool, d1));
      if (flag == 0) {
        return;
      }
    }
    LineFeature localD = ((TemplateRegistry)paramJ.lookupInstance(TableParser.tableLookupClass == null ? (TableParser.tableLookupClass = TableParser.loadClass("app.graphml.io.TemplateRegistry")) : TableParser.tableLookupClass)).getDefaultTemplate(str);
    if (localD == null) {
      try {
        throw new IllegalArgumentException("Missing row for label (row id: " + str + ").");
      } catch (IllegalArgumentException localIllegalArgumentException16) {
        throw localIllegalArgumentException16;
      }
    }
    localNode = localNamedNodeMap.getNamedItem("horizontalPosition");
    double d2 = localNode == null ? 0.0D : Double.parseDouble(localNode.getNodeValue());
    if ((localNode == null) || (flag != 0)) {
      try {
        throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + arrayOfString[1] + ".");
      } catch (IllegalArgumentException localIllegalArgumentException15) {
        throw localIllegalArgumentException15;
      }
    }
    // A row label is placed by horizontal position where a column label is placed by vertical
    // position.
    paramLabel.setModel(new ColumnStrategy(d), ColumnStrategy.createAnchor(localD, bool, d2));
    if (flag != 0) {
      throw new IllegalArgumentException("Model parameter not applicable for label model.");
    }
  }
  
  /**
   * Each label comes fresh from the factory given to the constructor; the parse context and node
   * are not consulted.
   */
  protected Label createModel(DeserializationContext paramJ, Node paramNode)
  {
    return labelFactory.createLabel();
  }
  
  /**
   * True only for a "custom" model whose LabelModel child in the graphml namespace is accepted by
   * the child visitor; any other node yields false.
   */
  static boolean canHandle(Node paramNode)
  {
    Node localNode = paramNode.getAttributes().getNamedItem("modelName");
    if ((localNode != null) && ("custom".equals(localNode.getNodeValue())))
    {
      paramNode = DomUtils.getChild(paramNode, "LabelModel", "http://www.yworks.com/xml/graphml");
      if (paramNode != null)
      {
        boolean[] arrayOfBoolean = { false };
        TableParser.visitChildElements(paramNode, new LicenseException(arrayOfBoolean));
        return arrayOfBoolean[0];
      }
    }
    return false;
  }
}
