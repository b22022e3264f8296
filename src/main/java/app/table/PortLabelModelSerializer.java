/*
 * Reads and writes port label models as GraphML elements in the yWorks graphml namespace. handle
 * turns a PortLabelModel element into a PortLabelModel and a PortLabelModelParameter element into
 * a parameter. write does the reverse and marks the context as handled. A parameter's port is
 * stored as an id: on write it comes from the port id provider, and on read it is resolved back to
 * a StyleSpec through the context's lookup services. Positions travel as side names or as plain
 * byte numbers.
 */
package app.table;

import graphml.deserialize.BooleanMap;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.ResourceLookup;
import graphml.io.write.PortIdProvider;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriterContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.treemap.GraphNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class PortLabelModelSerializer implements GraphMLSerializer, DeserializationHandler {

  private static final String PARAMETER_TAG = "PortLabelModelParameter";
  private static final String MODEL_TAG = "PortLabelModel";
  private static final long keyBits = ConstantTable2.merge(-1307978462776797337L, 3244763812620297281L, (Object)null).advance(190157680565805L);

  public PortLabelModelSerializer() {
  }

  public void handle(DeserializationRequest context) throws DeserializationException {
    long key = keyBits ^ 0x1c200019fa3bL;
    Node node = context.getNode();

    // DOM node type 1 is an element; text, comments and other node kinds are skipped.
    if(node.getNodeType() != 1) {
      return;
    }

    if(!"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
      return;
    }

    String nodeName = node.getLocalName();

    // Missing attributes keep their defaults, an offset of 0.0 and local candidates enabled. A
    // malformed offset throws NumberFormatException from parseDouble, and any flag text other than
    // "true" (case-insensitive) reads as false.
    if("PortLabelModel".equals(nodeName)) {
      double value = 0.0D;
      boolean lc = true;
      NamedNodeMap attr = node.getAttributes();
      Node nodeValue = attr.getNamedItem("offset");
      if(nodeValue != null) {
        value = Double.parseDouble(nodeValue.getNodeValue());
      }

      nodeValue = attr.getNamedItem("localCandidatesEnabled");
      if(nodeValue != null) {
        lc = Boolean.valueOf(nodeValue.getNodeValue()).booleanValue();
      }

      context.setValue(new PortLabelModel(value, lc));
      // Whichever way the flag goes, a PortLabelModel element ends here, because the parameter
      // name check below fails for it.
      if(!ShapeNode.controlFlag) {
        return;
      }
    }

    if(!"PortLabelModelParameter".equals(nodeName)) {
      return;
    }

    NamedNodeMap attr1 = node.getAttributes();
    Node nodeValue1 = attr1.getNamedItem("id");
    Object port = null;
    if(nodeValue1 != null) {
      DeserializationContext ctx = context.getContext();
      // The class objects are loaded once and cached in static fields of PortLabelModel. The
      // BooleanMap supplies the property name under which node ids were registered.
      BooleanMap parser = (BooleanMap)ctx.getMappedValue(PortLabelModel.propertiesClass == null?(PortLabelModel.propertiesClass = PortLabelModel.loadClass("graphml.deserialize.BooleanMap")):PortLabelModel.propertiesClass);
      ResourceLookup factory = (ResourceLookup)ctx.lookupInstance(PortLabelModel.resolverClass == null?(PortLabelModel.resolverClass = PortLabelModel.loadClass("graphml.deserialize.ResourceLookup")):PortLabelModel.resolverClass);
      Object createdObject = factory.lookupProperty(ctx, (String)parser.get("y.io.graphml.input.CreationPropertyKeys.NODE_ID"), nodeValue1.getNodeValue());
      // The port is kept only if the id resolves to a StyleSpec that has an owner realizer. A
      // missing id, an unknown id or an ownerless style leaves port null.
      if(createdObject instanceof StyleSpec) {
        StyleSpec portStyle = (StyleSpec)createdObject;
        ShapeNode realizer = portStyle.getOwner();
        if(realizer != null) {
          port = portStyle;
        }
      }
    }

    // Without a position attribute the side is 0, which is "north".
    byte side = 0;
    Node nodeValue2 = attr1.getNamedItem("position");
    if(nodeValue2 != null) {
      side = this.parseSide(nodeValue2.getNodeValue());
    }

    context.setValue(new PortLabelModelParameter(port, side));
  }

  public void write(WriterContext context) throws WriteException {
    long key = keyBits ^ 0x2c6b3d43f536L;
    Object model = context.getValue();
    if(model instanceof PortLabelModel) {
      PortLabelModel flm = (PortLabelModel)model;
      XmlWriter nodeWriter = context.getWriter();
      nodeWriter.startElement("PortLabelModel", "http://www.yworks.com/xml/graphml");
      nodeWriter.writeAttribute("offset", flm.getOffset());
      nodeWriter.writeAttribute("localCandidatesEnabled", flm.isLocalCandidatesEnabled());
      nodeWriter.endElement();
      context.setHandled(true);
      if(!ShapeNode.controlFlag) {
        return;
      }
    }

    // Anything that is neither a model nor a parameter is left unhandled, so other serializers can
    // process it.
    if(!PortLabelModel.isParameter(model)) {
      return;
    }

    PortLabelModelParameter param = PortLabelModel.asParameter(model);
    XmlWriter nx = context.getWriter();
    nx.startElement("PortLabelModelParameter", "http://www.yworks.com/xml/graphml");
    this.writeParameter(param, nx, context.getContext());
    // The position is written after the optional id attribute.
    nx.writeAttribute("position", this.formatSide(param.position));
    nx.endElement();
    context.setHandled(true);
  }

  /**
   * Writes an id only when the current node realizer property is a ShapeNode and the parameter's
   * port is found on it. Otherwise the element has no id, and reading it back yields a null port.
   */
  private void writeParameter(PortLabelModelParameter model, XmlWriter nodeWriter, WriteContext context) {
    long key = keyBits ^ 0x46c135048f15L;
    Object realizer = context.getProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER");
    if(realizer instanceof ShapeNode) {
      GraphNode owner = (GraphNode)context.getElement();
      StyleSpec port = PortLabelModel.findPort((ShapeNode)realizer, model);
      if(port != null) {
        nodeWriter.writeAttribute("id", ((PortIdProvider)context.lookup(PortLabelModel.idProviderClass == null?(PortLabelModel.idProviderClass = PortLabelModel.loadClass("graphml.io.write.PortIdProvider")):PortLabelModel.idProviderClass)).idFor(port, owner, context));
      }
    }

  }

  /**
   * Names are matched case-insensitively: north=0, south=1, east=2, west=3, center=4. Other text
   * is parsed as a byte, so "7" gives 7, while "x" or "300" fall back to 0.
   */
  private byte parseSide(String side) {
    long key = keyBits ^ 0x138578c3ca38L;
    String value = side.toLowerCase();

    try {
      if("north".equals(value)) {
        return 0;
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    try {
      if("south".equals(value)) {
        return 1;
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    try {
      if("east".equals(value)) {
        return 2;
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    try {
      if("west".equals(value)) {
        return 3;
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    try {
      if("center".equals(value)) {
        return 4;
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    try {
      return Byte.parseByte(side);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * This is the inverse of parseSide. Values 0 to 4 become names, and any other byte becomes its
   * decimal text, so 7 is written as "7" and reads back as 7.
   */
  private String formatSide(byte side) {
    long key = keyBits ^ 0x552dce4b1488L;

    try {
      switch(side) {
      case 0:
        return "north";
      case 1:
        return "south";
      case 2:
        return "east";
      case 3:
        return "west";
      case 4:
        return "center";
      }
    } catch (NumberFormatException e) {
      throw e;
    }

    return Byte.toString(side);
  }
}
