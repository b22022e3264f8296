/*
 * Turns the attributes of a graphics element into one of three kinds of node realizer. An image
 * node is built when an image is given, an attribute holder (or a view controller for group nodes)
 * when a custom configuration is named, and otherwise a plain shape whose type comes from a name
 * table. reset seeds defaults, startElement attaches a style properties child, and endElement
 * builds the realizer and then sets its colors, line type, size and location. The parent reads the
 * result through getRealizer or getResult.
 */
package app.graph.label;

import app.geom.Margins;
import app.graph.support.ConverterFactory;
import app.util.Log;
import app.table.AbstractShapeNode;
import app.table.AttributeHolder;
import app.table.FontSpec;
import app.table.ImageNode;
import app.table.ShapeNode;
import app.graph.layout.ViewController;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * This builder can be used to parse the content
 * of a 'graphics' element.
 */
public class ShapeNodeBuilder 
  extends AttributeParser
{
  private StyleProperties styleProps;
  private ShapeNode realizer;
  
  private URL baseUrl;
  private static Map shapeTypes;
  /**
   * When null, a missing w or h leaves the realizer at its own size.
   */
  Double defaultSize;
  
  public ShapeNodeBuilder(URL baseUrl) {
    super();
    this.baseUrl = baseUrl;
  }
  
  /**
   * Registers a handler for a 'styleproperties' child element.
   */
  public void startElement(String s) {
    if("styleproperties".equals(s)) {
      // A fresh handler is made for each styleproperties element; the custom configuration branch
      // of endElement applies it and then drops it.
      styleProps = new StyleProperties(this);
      addChild(s, styleProps);
    }
    super.startElement(s);
  }
  
  /**
   * Initializes all attributes to their default 
   * values.
   */
  public void reset() {
    super.reset();
    realizer = null;
    // These defaults make a graphics element without type, x or y a rectangle placed at 100, 100.
    putAttribute("type", (Object)"rectangle");
    putAttribute("x", (Object)new Double(100.0));
    putAttribute("y", (Object)new Double(100.0));
  }
  
  /**
   * Builds a realizer based on the current attribute
   * values.
   */
  public void endElement() {
    if(attributes.get("image") != null) {
      ImageNode temp = new ImageNode();
      temp.setImageUrl(resolveUrl(getString("image"), baseUrl));
      temp.loadImage();
      if(this.attributes.containsKey("alphaImage")) {
        temp.setAlphaImage(getBoolean("alphaImage"));
      }
      
      realizer = temp;
    } else if(this.attributes.containsKey("customconfiguration")) {
      String configName = getString("customconfiguration");
      AttributeHolder h;
      // for most shapes, we use a default attribute holder
      boolean useDefault = ! getBoolean("group");
      // if the node is a group node, we have 
      // to create a view controller
      if(!useDefault && configName != null) {
        ViewController viewController = new ViewController();
        // Auto resize is turned off first and is restored from autoResize only after the closed
        // size and both insets are set.
        viewController.setAutoResize(false);
        viewController.setConfiguration(configName);
        
        viewController.setClosed(getBoolean("closed"));
        viewController.setClosedHeight(getDouble("closedHeight"));
        viewController.setClosedWidth(getDouble("closedWidth"));
        // Margins take insets in top, left, bottom, right order; the border insets become the
        // value, and the minimal insets become the default value.
        viewController.setValue(
          new Margins(getDouble("borderInsetTop"),getDouble("borderInsetLeft"),getDouble("borderInsetBottom"),getDouble("borderInsetRight")));
        viewController.setDefaultValue(
          new Margins(getDouble("minimalInsetTop"),getDouble("minimalInsetLeft"),getDouble("minimalInsetBottom"),getDouble("minimalInsetRight")));
        viewController.setAutoResize(getBoolean("autoResize"));
        h = viewController;
      } else {
        h = new AttributeHolder();
        h.setConfiguration(configName);
      }
      
      // User data is loaded only when both the text and its class name are present; a failure,
      // including a class that cannot be linked, is logged and leaves the holder without user
      // data.
      if(this.attributes.containsKey("userdata") && this.attributes.containsKey("userdataclass")) {
        String userData = getString("userdata");
        String userDataClass = getString("userdataclass");
        try {
          h.setUserData(loadUserData(userData, userDataClass));
        } catch(Exception e) {
          Log.warn("Could not parse userdata "+userData+" ["+userDataClass+"] "+e);
        } catch(LinkageError e) {
          Log.warn("Could not parse userdata "+userData+" ["+userDataClass+"] "+e);
        }
      }
      if(styleProps != null) {
        styleProps.applyTo(h);
        styleProps = null;
      }
      realizer = h;
    } else {
      AbstractShapeNode temp = new AbstractShapeNode();
      String val = getString("type");
      // Unknown or missing type names fall back to code 2, the same code as ellipse, oval and
      // circle, so type star gets code 2.
      Byte b = (Byte)shapeTypes.get(val);
      if(b == null) b = new Byte((byte)2);
      temp.setShapeType(b.byteValue());
      
      String strVal = null;
      strVal = getString("dropShadowColor");
      if(!"".equals(strVal)) {
        temp.setShadowColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(strVal, java.awt.Color.class));
      }
      if(this.attributes.containsKey("dropShadowOffsetX"))
        temp.setShadowOffsetX((byte)getInt("dropShadowOffsetX"));
      if(this.attributes.containsKey("dropShadowOffsetY"))
        temp.setShadowOffsetY((byte)getInt("dropShadowOffsetY"));
      realizer = temp;
    }
    
    if(realizer != null) {
      String strVal = null;
      
      strVal = getString("fill");
      // Only a non-empty color string is converted, and the converter turns it into a Color.
      if(!"".equals(strVal)) {
        realizer.setFillColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(strVal, java.awt.Color.class));
      }
      strVal = getString("fill2");
      if(!"".equals(strVal)) {
        realizer.setFillColor2((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(strVal, java.awt.Color.class));
      }
      strVal = getString("outline");
      if(!"".equals(strVal)) {
        realizer.setLineColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(strVal, java.awt.Color.class));
      }
      // hasFill and hasOutline are checked after the colors, so a false value clears a color even
      // when fill or outline was given.
      if(this.attributes.containsKey("hasFill")) {
        if(!getBoolean("hasFill")) {
          realizer.setFillColor(null);
        }
      }
      if(this.attributes.containsKey("hasOutline")) {
        if(!getBoolean("hasOutline")) {
          realizer.setLineColor(null);
        }
      }
    }
    
    // Line width comes from width, else from outlineWidth, else it is 1; with width 3 and
    // outlineWidth 5 both present, it is 3.
    int width = 1;
    if(this.attributes.containsKey("width")) {
      width = getInt("width");
    } else if(this.attributes.containsKey("outlineWidth")) {
      width = getInt("outlineWidth");
    }
    
    if(this.attributes.containsKey("outlineStyle")) {
      // The edge handler parses the style string, and the result is combined with the width into
      // one line type; without outlineStyle, style code 0 is used.
      realizer.setLineType(FontSpec.getLineType(width,EdgeHandler.parseLineStyle(getString("outlineStyle"))));
    } else {
      realizer.setLineType(FontSpec.getLineType(width,(byte)0));
    }
    if(attributes.get("w") != null) {
      // An explicit w or h is used first, then defaultSize.
      realizer.setWidth(getDouble("w", 100.0));
    } else if(defaultSize != null) {
      realizer.setWidth(defaultSize.doubleValue());
    }
    if(attributes.get("h") != null) {
      realizer.setHeight(getDouble("h", 100.0));
    } else if(defaultSize != null) {
      realizer.setHeight(defaultSize.doubleValue());
    }

    realizer.setLocation(getDouble("x", 0.0), getDouble("y", 0.0));
    
  }
  
  /**
   * Resolves the class name for the specified class
   * attribute value.
   */
  protected String resolveClassName(String className) {
    return ValueSerializer.decodeClassName(className);
  }
  
  /**
   * Loads a user data object from an existing 
   * class and the specified string representation.
   */
  Object loadUserData(String userData, String className) throws ClassNotFoundException {
    // The class attribute is decoded by resolveClassName before lookup; a missing class throws
    // ClassNotFoundException to the caller.
    Class c = Class.forName(resolveClassName(className));
    return ConverterFactory.getInstance().parse(userData, c);
  }
  
  /**
   * Resolves the specified url with the given base url.
   */
  protected URL resolveUrl(String path, URL baseUrl) {
    // An absolute URL is tried first, then the path is resolved against baseUrl; null is returned
    // when both fail.
    try {
      // try absolute URL first
      return new URL(path);
    } catch(MalformedURLException e) {
      try {
        return new URL(baseUrl,path);
      } catch(MalformedURLException e2) {
        return null;
      }
    }
  }
  
  /**
   * Returns the built realizer. 
   */
  public ShapeNode getRealizer() {
    return realizer;
  }
  
  /**
   * Returns the built realizer. 
   */
  public Object getResult() {
    return realizer;
  }
  
  public static byte shapeTypeCode(String typeName) {
    // Uses the same table and fallback code as endElement, so callers get the code that a graphics
    // element with this type would get.
    Byte b = (Byte)shapeTypes.get(typeName);
    return(b == null ? 2 : b.byteValue());
  }
  
  static {
    // Several names share a code: ellipse, oval and circle all map to 2.
    shapeTypes = new HashMap();
    shapeTypes.put("ellipse",new Byte((byte)2));
    shapeTypes.put("oval",new Byte((byte)2));
    shapeTypes.put("circle",new Byte((byte)2));
    shapeTypes.put("rectangle",new Byte((byte)0));
    shapeTypes.put("triangle",new Byte((byte)5));
    shapeTypes.put("parallelogram",new Byte((byte)3));
    shapeTypes.put("hexagon",new Byte((byte)4));
    shapeTypes.put("diamond",new Byte((byte)8));
    shapeTypes.put("octagon",new Byte((byte)7));
    shapeTypes.put("roundrectangle",new Byte((byte)1));
    shapeTypes.put("rectangle3d",new Byte((byte)6));
    shapeTypes.put("trapezoid",new Byte((byte)9));
    shapeTypes.put("trapezoid2",new Byte((byte)10));
  }
}
