package app.graphml.io;

import b.a.b.input.ParseContext;
import b.a.b.input.XmlUtil;
import app.table.Label;
import b.f.table.Column;
import b.f.table.ColumnLabelModel;
import b.f.table.LabelFactory;
import b.f.table.Row;
import b.f.table.RowLabelModel;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class LabelModelParameterSerializer extends LabelModelSerializer
{
  private final LabelFactory labelFactory;
  
  LabelModelParameterSerializer(LabelFactory paramLabelFactory)
  {
    this.labelFactory = paramLabelFactory;
  }
  
  protected void readParameter(ParseContext paramJ, Node paramNode, Label paramLabel)
  {
    int flag = AbstractNodeRealizerSerializer.controlFlag;
    // the collector replaces the element names and fills in the model and parameter nodes
    String[] arrayOfString = { "ModelName", "ParameterName" };
    Node[] arrayOfNode = new Node[2];
    Checksum.visitChildren(paramNode, new ParameterNodeCollector(this, arrayOfString, arrayOfNode));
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
      Column localC = ((bJ)paramJ.lookup(Checksum.tableLookupClass == null ? (Checksum.tableLookupClass = Checksum.classForName("b.a.b.a.bJ")) : Checksum.tableLookupClass)).getColumn(str);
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
      paramLabel.add(new ColumnLabelModel(d), ColumnLabelModel.createParameter(localC, bool, d1));
      if (flag == 0) {
        return;
      }
    }
    Row localD = ((bJ)paramJ.lookup(Checksum.tableLookupClass == null ? (Checksum.tableLookupClass = Checksum.classForName("b.a.b.a.bJ")) : Checksum.tableLookupClass)).getRow(str);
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
    paramLabel.add(new RowLabelModel(d), RowLabelModel.createParameter(localD, bool, d2));
    if (flag != 0) {
      throw new IllegalArgumentException("Model parameter not applicable for label model.");
    }
  }
  
  /**
   * Each label comes fresh from the factory given to the constructor; the parse context and node
   * are not consulted.
   */
  protected Label createModel(ParseContext paramJ, Node paramNode)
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
      paramNode = XmlUtil.findChild(paramNode, "LabelModel", "http://www.yworks.com/xml/graphml");
      if (paramNode != null)
      {
        boolean[] arrayOfBoolean = { false };
        Checksum.visitChildren(paramNode, new LicenseException(arrayOfBoolean));
        return arrayOfBoolean[0];
      }
    }
    return false;
  }
}
