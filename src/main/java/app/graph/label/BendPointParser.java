package app.graph.label;

import app.treemap.LinkedMap;

/**
 * Collects the bend points of an edge from nested "point" elements in their order.
 */
public class BendPointParser extends AttributeParser
{
  private LinkedMap pointList;
  private  AttributeParser pointAttributes;
  
  public BendPointParser()
  {
    super();
    this.pointAttributes = new AttributeParser();
    this.registerParser("point",this.pointAttributes);
  }
  
  public void resetPoints()
  {
    // Must run before addPoint, which otherwise has no list to add to.
    super.resetPoints();
    this.pointList = new LinkedMap();
  }
  
  public void addPoint(AttributeParser attribs)
  {
    // Only callbacks from the registered point parser add a point.
    if(attribs == this.pointAttributes)
    { 
	    pointList.add(new app.geom.DoublePoint(this.pointAttributes.getDouble("x"),
	        							this.pointAttributes.getDouble("y")));
    }
  }
  
  public LinkedMap getPoints()
  {
    return pointList;
  }
  
  public Object getResult()
  {
      return pointList;
  }
  

}
