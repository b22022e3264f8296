package app.graph.label;

import app.table.AttributeHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This builder can be used to parse the content
 * of a 'style properties' element.
 */
class StyleProperties extends AttributeParser {
  private Map values;
  private final ShapeNodeBuilder owner;
  
  StyleProperties(ShapeNodeBuilder owner) {
    super();
    this.owner = owner;
    this.values = new HashMap();
  }
  
  /**
   * Every child element is read by a plain attribute parser.
   */
  public void startElement(String s) {
    // Each property element gets its own new parser, so one element's values do not carry into the
    // next.
    addChild(s, new AttributeParser());
    super.startElement(s);
  }
  
  /**
   * Stores the value of a completed property element.
   */
  public void onChildCompleted(AttributeParser ah) {
    super.onChildCompleted(ah);
    String name = ah.getString("name");
    // try binary first
    String binaryValue = ah.getString("binaryValue");
    if(binaryValue.length() > 0) {
      values.put(name, ValueSerializer.getInstance().parse(binaryValue));
    } else {
      String className = ah.getString("valueClass");
      String value = ah.getString("value");
      // Without valueClass, the property is stored with a null value. If the class is not found,
      // the property is left out.
      if(className.length() > 0) {
        try {
          values.put(name, owner.loadUserData(value, className));
        } catch(ClassNotFoundException e) {
          e.printStackTrace(System.err);
        }
      } else {
        values.put(name, null);
      }
    }
  }
  
  public void applyTo(AttributeHolder h) {
    Iterator it = values.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      h.setStyleProperty((String)me.getKey(), me.getValue());
    }
    // Cleared after applying, so the values reach one holder only.
    values.clear();
  }
}
