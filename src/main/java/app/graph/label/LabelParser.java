/*
 * Turns label attributes read from a document into settings on a label model. Lookup tables map
 * attribute keywords to byte codes, and small static parse methods do the same for font style,
 * alignment, text positions and auto-size policy. applyLabelProperties reads the attribute map
 * installed by setAttributes or resetAttributes and writes each present value onto the model. Node
 * labels and edge labels then take separate placement paths, choosing a model type and position
 * from a keyword or falling back to x and y coordinates.
 */
package app.graph.label;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class LabelParser extends AttributeParser
{
	/**
	 * Keyed by the model attribute; used only for node labels, after a compass anchor or when no
	 * anchor matched.
	 */
	public static final Map modelCodes = new HashMap(11);
    static
    {
    	modelCodes.put("free", new Byte((byte) 4));
    	modelCodes.put("sides", new Byte((byte) 3));
        modelCodes.put("corners", new Byte((byte) 0));
        modelCodes.put("eight_pos", new Byte((byte) 5));
        modelCodes.put("sandwich", new Byte((byte) 2));
        modelCodes.put("internal", new Byte((byte) 1));
        modelCodes.put("edge_opposite", new Byte((byte) 6));
    }
    
    /**
     * Second anchor table for node labels, tried only when labelPositions has no match.
     */
    public static final Map compassPositions = new HashMap(11);
    static
    {
    	compassPositions.put("n", new Byte((byte) 108));
    	compassPositions.put("nw", new Byte((byte) 104));
        compassPositions.put("ne", new Byte((byte) 105));
        compassPositions.put("w", new Byte((byte) 111));
        compassPositions.put("e", new Byte((byte) 110));
        compassPositions.put("sw", new Byte((byte) 107));
        compassPositions.put("s", new Byte((byte) 109));
        compassPositions.put("se", new Byte((byte) 106));
    }
    
    /**
     * First anchor table for node labels; a hit also sets model type 1.
     */
    public static final Map labelPositions = new HashMap(11);
    static
    {
    	labelPositions.put("c", new Byte((byte) 100));
    	labelPositions.put("t", new Byte((byte) 102));
        labelPositions.put("tl", new Byte((byte) 117));
        labelPositions.put("tr", new Byte((byte) 118));
        labelPositions.put("r", new Byte((byte) 116));
        labelPositions.put("l", new Byte((byte) 115));
        labelPositions.put("bl", new Byte((byte) 119));
        labelPositions.put("b", new Byte((byte) 101));
        labelPositions.put("br", new Byte((byte) 120));
    }
    
    public static final Map layoutModels = new HashMap(23);
    static
    {
    	layoutModels.put("centered", new Byte((byte) 1));
    	layoutModels.put("center_slider", new Byte((byte) 5));
    	layoutModels.put("side_slider", new Byte((byte) 6));
        layoutModels.put("free", new Byte((byte) 4));
        layoutModels.put("two_pos", new Byte((byte) 0));
        layoutModels.put("three_center", new Byte((byte) 3));
        layoutModels.put("six_pos", new Byte((byte) 2));
    }
    
    /**
     * Read from the position attribute of edge labels; a known key sets the position directly.
     */
    public static final Map edgeLabelPositions = new HashMap(23);
	
    static
    {
    	
    	edgeLabelPositions.put("center", new Byte((byte) 12));
    	edgeLabelPositions.put("tcentr", new Byte((byte) 18));
    	edgeLabelPositions.put("scentr", new Byte((byte) 17));
    	edgeLabelPositions.put("anywhere", new Byte((byte) 99));
    	edgeLabelPositions.put("stail", new Byte((byte) 15));
    	edgeLabelPositions.put("ttail", new Byte((byte) 16));
    	edgeLabelPositions.put("tail", new Byte((byte) 11));
    	edgeLabelPositions.put("shead", new Byte((byte) 13));
    	edgeLabelPositions.put("thead", new Byte((byte) 14));
    	edgeLabelPositions.put("head", new Byte((byte) 10));
    }
    
    
   
    /**
     * Values are bit sums: target_left is 18 = target 2 + left 16, and center_on_edge is 12 =
     * center 4 + on_edge 8.
     */
    public static final Map edgeLabelPlacements = new HashMap(20);
	
	
    static
    {
    	edgeLabelPlacements.put("target", new Byte((byte) 2));
    	edgeLabelPlacements.put("target_right", new Byte((byte) 34));
    	edgeLabelPlacements.put("target_left", new Byte((byte) 18));
    	edgeLabelPlacements.put("target_on_edge", new Byte((byte) 10));
    	
    	edgeLabelPlacements.put("source", new Byte((byte) 1));
    	edgeLabelPlacements.put("source_right", new Byte((byte) 33));
    	edgeLabelPlacements.put("source_left", new Byte((byte) 17));
    	edgeLabelPlacements.put("source_on_edge", new Byte((byte) 9));
    	
    	edgeLabelPlacements.put("center", new Byte((byte) 4));
    	edgeLabelPlacements.put("center_right", new Byte((byte) 36));
    	edgeLabelPlacements.put("center_left", new Byte((byte) 20));
    	edgeLabelPlacements.put("center_on_edge", new Byte((byte) 12));
    	
    	edgeLabelPlacements.put("anywhere", new Byte((byte) 0));
    	edgeLabelPlacements.put("left", new Byte((byte) 16));
    	edgeLabelPlacements.put("right", new Byte((byte) 32));
    	edgeLabelPlacements.put("on_edge", new Byte((byte) 8));
    }
    
    
    
    
  public void setAttributes(Map map)
  {
    this.attributes=map;
  }
  
  /**
   * Replaces the map with an empty one, so every containsKey check in applyLabelProperties then
   * fails.
   */
  public void resetAttributes()
  {
    this.attributes=new HashMap(23);
  }
  
  /**
   * Style attributes come first, then user data and auto-size policy, then placement, and content
   * size last. The model is changed in place.
   */
  public void applyLabelProperties(app.table.ElementModel ell)
  {
  	boolean debug = AttributeParser.debugFlag;
    String s=null;
    
	    s = getString("text");
	    // An empty string leaves the model's current value; the same check guards each style
	    // attribute below.
	    if(!"".equals(s)) ell.setText(s);
	    
	    s = getString("configuration");
	    if (!"".equals(s)) ell.setConfiguration(s);
	    
	    s = getString("fill");
	    if(!"".equals(s))
	    	{
	    		// Colour strings go through the shared ConverterFactory; fill, color and outline
	    		// feed background, text and line colour.
	    		ell.setBackgroundColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(s, java.awt.Color.class));
	    	}
	    	
	    
	    s = getString("color");
	    if(!"".equals(s)) 
	    	{
	    		ell.setTextColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(s, java.awt.Color.class));
	    	}
	    
	    s = getString("outline");
	    if(!"".equals(s)) 
	    	{
	    		ell.setLineColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(s, java.awt.Color.class)); 
	    	}
	    	    
	    
	    s = getString("fontSize");
	    // Emptiness is tested on the string, but the value written is read again as an int.
	    if(!"".equals(s)) ell.setFontSize(getInt("fontSize"));
	    
	    s = getString("fontStyle");
	    if(!"".equals(s)) ell.setFontStyle(this.parseFontStyle(s));
	    
	    s = getString("fontName");
	    if(!"".equals(s)) ell.setFontName(s);
	    
	    s = getString("alignment");
	    if(!"".equals(s)) ell.setAlignment(this.parseAlignment(s));
	    
	    s = getString("rotationAngle");
	    if(!"".equals(s)) ell.setRotationAngle(getDouble("rotationAngle"));
	    
	    s = getString("visible");
	    if(!"".equals(s)) ell.setVisible(getBoolean("visible"));
	    
	    s = getString("icon");
	    	    
	    if(!"".equals(s))
	    {
	      // The graph is reached through the label's container or the edge model's owner; its URL
	      // is the base for relative icon paths.
	      app.table.Graph2 graph = null;
	      if (ell instanceof app.table.Label)
	      {
	        graph = (app.table.Graph2)((app.table.Label)ell).getContainer().getGraph();   
	      }
	      else if (ell instanceof app.table.EdgeModel)
	      {
	        graph = (app.table.Graph2)((app.table.EdgeModel)ell).getOwner().getGraph();
	      }
	      
	      URL gurl = null;
	      gurl = graph.getUrl();
	      URL iconUrl = resolveIconUrl(s,gurl);
	      if(iconUrl != null) ell.setIcon(new ImageIcon(iconUrl));
	    }
	    
	    s = getString("horizontalTextPosition");
	    if(!"".equals(s)) ell.setHorizontalTextPosition(this.parseHorizontalPosition(s));
	    
	    s = getString("verticalTextPosition");
	    if(!"".equals(s)) ell.setVerticalTextPosition(this.parseVerticalPosition(s));
	    
	    s = getString("iconTextGap");
	    // Narrowed to byte, so only the low eight bits of the parsed gap are kept.
	    if(!"".equals(s)) ell.setIconTextGap((byte)this.getInt("iconTextGap"));
	    
	    // Set without an emptiness check, so the underline flag is written on every call.
	    ell.setUnderlinedText(getBoolean("underlineText"));
	    
	    // userdata
	    if(this.attributes.containsKey("userdata") && this.attributes.containsKey("userdataclass"))
    	{
    		String userData = getString("userdata");
    		String userDataClass = getString("userdataclass");
    		
    		try
    		{
    			// da UserData ein Object ist, kann hier ohne explizites Casting
    			// einfach irgendein registrierter Typ direkt übergeben werden.
    			ell.setUserData(app.graph.support.ConverterFactory.getInstance().parse(userData, Class.forName(this.resolveClassName(userDataClass))));
    		}
    		catch(Exception ex)
    		{
    			app.util.Log.warn("Could not parse userdata "+userData + " ["+userDataClass+"] "+ex);
    		}
    		catch(LinkageError ex1)
    		{
    			// Class.forName can also throw LinkageError subclasses, which are not Exceptions,
    			// so they need their own handler for parsing to continue.
    			app.util.Log.warn("Could not parse userdata "+userData + " ["+userDataClass+"] "+ex1);
    		}
    	}
	  
	    // An unrecognised policy string still sets the policy, to 0 from parseAutoSizePolicy.
	    if(this.attributes.containsKey("autoSizePolicy"))
    	{
    		ell.setAutoSizePolicy(LabelParser.parseAutoSizePolicy(getString("autoSizePolicy")));
    	}
    	
    	s = getString("anchor");
    	
    	// set when the node label branch is finished and the edge label branch must be skipped
    	boolean labelHandled = false;
    	    	
    	if(ell instanceof app.table.Label)
    	{
    		app.table.Label label = (app.table.Label)ell;
     		// Example: anchor "tl" hits labelPositions with 117, giving model type 1 and position
     		// 117, and the compass and coordinate steps are skipped unless debugFlag is set.
     		Object obj = labelPositions.get(s);
     		boolean positioned = false;
     		if(obj instanceof Byte) 
     		{
     			ell.setModelType((byte)1); // position
     			ell.setPosition(((Byte)obj).byteValue());
     			positioned = !debug;
     		}
     		// With debugFlag set, positioned stays false, so the fallback steps also run and may
     		// overwrite the model type.
     		if(!positioned)
    		{
    			obj = compassPositions.get(s);
    			boolean compassPositioned = false;
    			if(obj instanceof Byte)
    			{
    				// An explicit model attribute replaces the default model type 5, but an
    				// unknown model keyword leaves the model type unchanged.
    				if(this.attributes.containsKey("model"))
    				{
    					Object model = LabelParser.modelCodes.get(getString("model"));
    					if(model instanceof Byte)
    					{
    						ell.setModelType((Byte)model);
    						if (debug)
    							ell.setModelType((byte)5);
    					}
    				}
    				else ell.setModelType((byte)5);

    				ell.setPosition(((Byte)obj).byteValue());
    				compassPositioned = !debug;
    			}
    			// Reached when the anchor matched neither table.
    			if(!compassPositioned)
    			{
    				if(this.attributes.containsKey("model"))
    				{
    					Object model = LabelParser.modelCodes.get(getString("model"));
    					if(model instanceof Byte)
    					{
    						ell.setModelType((Byte)model);
    					}
    				}
    				// Coordinates are absolute and the offset is relative to the container.
    				// Example: x 120 and y 50 with the container at 100, 40 give offset 20, 10.
    				if(this.attributes.containsKey("x") && this.attributes.containsKey("y"))
    				{
    					// jetzt liegen wir wohl in Koordinaten
    					
    					ell.setModelType((byte)4);
    					
    					app.table.ShapeNode sn = null;
    					
						if((sn = label.getContainer()) != null)
    						label.setOffset(getDouble("x") - sn.getX(),getDouble("y") - sn.getY());
    				}
    			}
    		}
    				
    		// labelHandled ends true with or without borderDistance, so node labels skip the
    		// edge-label block unless debugFlag is set.
    		s = "borderDistance";
    		if(this.attributes.containsKey(s))
    		{
    			label.setDistance(getDouble(s));
    			labelHandled = !debug;
    		}
    		else labelHandled = true;
    	}
    	
    	// für EdgeLabels
    	if(!labelHandled && ell instanceof app.table.EdgeModel)
    	{
    		// Edge labels take a model type from layoutModels, then a position from
    		// edgeLabelPositions, and use coordinates only without a position attribute.
    		app.table.EdgeModel edge = (app.table.EdgeModel)ell;
    		    		
    		 
    		if(attributes.containsKey("model"))
    		{
    			Object obj = layoutModels.get(getString("model"));
    			if(obj instanceof Byte)
    			{
    				ell.setModelType((Byte)obj);
    			}
    		}
    		
    		// An unknown position keyword still counts as placed, so x and y are ignored whenever
    		// the position attribute exists.
    		boolean placed = false;
    		if(this.attributes.containsKey("position"))
    		{
    			Object obj = edgeLabelPositions.get(getString("position"));
    			if (obj instanceof Byte) {
    		    		((Byte)obj).byteValue();
                                  	ell.setPosition(((Byte)obj).byteValue());
                                  	placed = !debug;
                                }
    			else placed = true;
    		}
	        if(!placed && this.attributes.containsKey("x") && this.attributes.containsKey("y"))
	        {
	        	// findModelParameter maps the point to a model parameter; a null result keeps the
	        	// current placement.
	        	Object obj = edge.findModelParameter(this.getDouble("x"),this.getDouble("y"));
	        	if(obj != null) edge.setParameter(obj);
	        }
	        	
    	}
    	
    	// Content size needs both dimensions; with either missing the model's size is not touched.
    	if (!this.attributes.containsKey("contentWidth"))
    	{
    		return;
    	}
    	
    	if (this.attributes.containsKey("contentHeight")) {
    	  ell.setContentSize(getDouble("contentWidth"),getDouble("contentHeight"));
    	}
    
  }
  
	/**
	 * Protected, so subclasses can change how stored class names map to loadable ones before
	 * Class.forName.
	 */
	protected String resolveClassName(String clname)
    {
    	return ValueSerializer.decodeClassName(clname);
    }
	
    /**
     * Matching is exact and case-sensitive; any other string gives 0, and str must not be null.
     */
    public static byte parseAutoSizePolicy(String str)
    {
    	if(str.equals("node_size")) return 3;
    	else if(str.equals("none")) return 4;
    	else if(str.equals("node_width")) return 1;
    	else if(str.equals("node_height")) return 2;
    	return 0;
    }
    
    /**
     * bolditalic gives 3, the sum of bold 1 and italic 2; any unmatched string gives 0.
     */
    public static int parseFontStyle(String str)
    {
    	if(str.equals("bolditalic")) return 3;
    	else if(str.equals("bold")) return 1;
    	else if(str.equals("italic")) return 2;
    	
    	return 0;
    }
    
    /**
     * Any other value, such as center, falls back to 2.
     */
    public static byte parseHorizontalPosition(String str)
    {
    	if(str.equals("left")) return 8;
    	else if(str.equals("right")) return 16;
    	else if(str.equals("left_aligned")) return 32;
    	else if(str.equals("right_aligned")) return 64;
    	
    	return 2;
    }
    
    /**
     * Anything but top or center gives 4.
     */
    public static byte parseVerticalPosition(String str)
    {
    	if(str.equals("top")) return 1;
    	else if(str.equals("center")) return 2;
    	
    	return 4;
    }
    
    public static byte parseAlignment(String str)
    {
    	if(str.equals("left")) return 0;
    	else if(str.equals("right")) return 2;
    	
    	return 1;
    }
    
    
    /**
     * A string that parses as an absolute URL is used as is; otherwise the path is resolved
     * against the graph's URL, and null comes back when both fail.
     */
    URL resolveIconUrl(String path, URL oldurl)
    {
    	
    	try
    	{
    		URL testurl = new URL(path);
    		return testurl;
    	}
    	catch(MalformedURLException ex)
    	{
    		try
    		{
    			URL realurl = new URL(oldurl, path);
    	    	return realurl;
    		}
    		catch(MalformedURLException ex1)
    		{
    			return null;
    		}
    	}
    	
    }
  
}
