/*
 * Collects bend points: a nested "point" child parser reads x and y, and each completed point
 * appends one PointD to a list that reset recreates and getPoints or getResult returns.
 */
package app.graph.label;

import app.treemap.LinkedMap;

public class BendPointParser extends AttributeParser
{
  private LinkedMap pointList;
  private  AttributeParser pointAttributes;
  
  public BendPointParser()
  {
    super();
    this.pointAttributes = new AttributeParser();
    this.addChild("point",this.pointAttributes);
  }
  
  public void reset()
  {
    // Must run before onChildCompleted, which otherwise has no list to add to.
    super.reset();
    this.pointList = new LinkedMap();
  }
  
  public void onChildCompleted(AttributeParser attribs)
  {
    // The identity check stops other child parsers from adding points.
    if(attribs == this.pointAttributes)
    { 
	    pointList.add(new app.geom.PointD(this.pointAttributes.getDouble("x"),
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
