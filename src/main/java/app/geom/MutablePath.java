/*
 * Holds an editable path made of a source point, a target point and an ordered list of
 * intermediate points, which can be read by index, replaced, appended or cleared; both
 * constructors run through the no-argument one, so the endpoints start at the origin.
 */
package app.geom;

import java.util.ArrayList;

public class MutablePath implements Path {
  private PointD sourcePoint;
  private PointD targetPoint;
  private ArrayList points;


  public PointD getSourcePoint() {
    return sourcePoint;
  }

  public PointD getTargetPoint() {
    return targetPoint;
  }

  public PointD getPoint(int pointNo) {
    // Valid indexes run from 0 to pointCount() minus one, since the list is read directly.
    return (PointD) points.get(pointNo);
  }

  public int pointCount() {
    return points.size();
  }

  public void setSourcePoint(PointD p) {
    this.sourcePoint = p;
  }

  public void setTargetPoint(PointD p) {
    this.targetPoint = p;
  }

  public void setPoint(int pointNo, double x, double y) {
    // Replaces an existing entry only, so the index must already exist.
    points.set(pointNo, new PointD(x, y));
  }

  public void addPoint(double x, double y) {
    points.add(new PointD(x, y));
  }

  public void clearPoints() {
    points.clear();
  }

  public MutablePath(Path path) {
    // Runs first so the point list exists before points are added.
    this();
    boolean z = LayoutGraphModel.flag;
    for (int i = 0; i < path.pointCount(); i++) {
      // Adds the given path's point objects as they are, while setPoint and addPoint create new
      // ones.
      points.add(path.getPoint(i));
      if (z) {
        return;
      }
    }
    this.sourcePoint = path.getSourcePoint();
    this.targetPoint = path.getTargetPoint();
  }

  public MutablePath() {
    sourcePoint = PointD.ORIGIN;
    targetPoint = PointD.ORIGIN;
  	points = new ArrayList(5);
  }
}
