/*
 * Turns two label-model elements in the graphml namespace into parameter objects during
 * deserialization. handle filters the node and dispatches on its local name: the model element
 * goes to createRotationParameter, which reads mask, auto-rotation, auto-flipping, angle, distance
 * and segment-relative attributes, and the parameter element goes to createPositionParameter,
 * which maps a position name or number through parsePositionName. Every attribute is optional, and
 * a missing value or a number that fails to parse keeps a fixed default instead of raising an
 * error.
 */
package app.graphml.io;

import app.geom.PositionParameter;
import app.geom.RotationParameter;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** The class <code>RotatedLabelModelParser</code> deserializes 
 * the elements
 * RotatedDiscreteEdgeLabelModel and
 * RotatedDiscreteEdgeLabelModelParameter
 */
public class RotatedLabelModelParser implements DeserializationHandler{
	
 /**
   * Implements the method <code>handle(DeserializationRequest req)</code> from the interface
   * DeserializationHandler to parse a label model element by analyzing
   * the element's local name.
   */
  public void handle(DeserializationRequest request) throws DeserializationException{
  	Node node = request.getNode();
  	// Text, comments and elements from any other namespace return at once without setting a value
  	// on the request.
  	if(node.getNodeType() != Node.ELEMENT_NODE || !"http://www.yworks.com/xml/graphml".equals( node.getNamespaceURI()) )
  		return;
    String  localName = node.getLocalName();
    // A graphml element with any other local name falls through both branches and also leaves the
    // request value unset.
    if("RotatedDiscreteEdgeLabelModel".equals(localName)){
    	request.setValue(createRotationParameter(node, request.getContext()));
    	return;
    }else if("RotatedDiscreteEdgeLabelModelParameter".equals(localName)){
    	request.setValue(createPositionParameter(node, request.getContext()));
    	return;
    }
  }
  
  protected Object createPositionParameter(Node node, DeserializationContext context){
  	NamedNodeMap attrs = node.getAttributes();
  	Node nItem = attrs.getNamedItem("position");
  	// 128 is the value parsePositionName returns for "center", so an absent position attribute
  	// reads the same as position="center".
  	int position = 128;
  	if(nItem != null){
  			position = parsePositionName(nItem.getNodeValue());
  	}
  	return new PositionParameter(position);
  }
  
  /**
   * Names are matched case-insensitively, but the numeric fallback parses the original string, so
   * any integer is accepted and not only the nine listed values. For example, "Head" gives 2, "17"
   * gives 17, and "foo" fails the parse and gives 128.
   */
  private static int parsePositionName(String value){
  	String value2 = value.toLowerCase();
  	try{
  		if("shead".equals(value2))
  			return 1;
  		if("head".equals(value2))
  			return 2;
  		if("thead".equals(value2))
  			return 4;
  		if("stail".equals(value2))
  			return 8;
  		if("tail".equals(value2))
  			return 16;
  		if("ttail".equals(value2))
  			return 32;
  		if("scenter".equals(value2))
  			return 64;
  		if("center".equals(value2))
  			return 128;
  		if("tcenter".equals(value2))
  			return 256;
  		return Integer.parseInt(value);
  	}catch(NumberFormatException e){
  	}
  	return 128;
  }
  
  protected Object createRotationParameter(Node node, DeserializationContext context){
  	NamedNodeMap attrs = node.getAttributes();
 		Node item = attrs.getNamedItem( "candidateMask" );
  	// 63 is kept when candidateMask is absent or not a valid integer.
  	int candidateMask = 63;
  	if( item != null ){
  		try{ 
  			candidateMask = Integer.parseInt(item.getNodeValue()); 
  		}catch(NumberFormatException e){
  		}
  	}
  	RotationParameter parameter = new RotationParameter(candidateMask);

  	item = attrs.getNamedItem( "autoRotationEnabled" );
  	// Boolean.valueOf yields true only for "true" in any letter case, so text such as "yes" or "1"
  	// gives false, the same as a missing attribute.
  	boolean booleanValue = false;
  	if (item != null) {
      booleanValue = ((Boolean)Boolean.valueOf( item.getNodeValue() )).booleanValue();
  	}
  	parameter.setAutoRotationEnabled(booleanValue);

  	item = attrs.getNamedItem("autoFlippingEnabled");
  	booleanValue = false;
  	if(item != null){
  		booleanValue = ((Boolean)Boolean.valueOf( item.getNodeValue() )).booleanValue();
  	}
  	parameter.setAutoFlippingEnabled(booleanValue);

  	item = attrs.getNamedItem("angle");
  	double doubleValue = 0.0;
  	if( item != null ){
  		try{ doubleValue = Double.parseDouble(item.getNodeValue()); }catch(NumberFormatException e){}
  	}
  	parameter.setAngle(doubleValue);

  	item = attrs.getNamedItem("distance");
  	// Distance defaults to 2.0 when absent or unparsable, whereas angle defaults to 0.0.
  	doubleValue = 2.0d;
  	if( item != null ){
  		try{ doubleValue = Double.parseDouble(item.getNodeValue()); }catch(NumberFormatException e){}
  	}
  	parameter.setDistance(doubleValue);
  	
  	item = attrs.getNamedItem("positionRelativeToSegment");
  	booleanValue = false;
  	if (item != null){
  		booleanValue = ((Boolean)Boolean.valueOf( item.getNodeValue())).booleanValue();
  	}	
  	parameter.setPositionRelativeToSegment(booleanValue);

  	return parameter;
  }

 
}
