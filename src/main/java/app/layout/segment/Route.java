package app.layout.segment;

import app.geom.PointD;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An edge with its point sequence and an index, read through the static accessors; a route that
 * a path search found also has the cell entrances of its path (see PathItem), source first, and
 * what the path cost.
 */
public class Route {
  private final TreeEntry edge;
  private final int index;
  private final PointD[] nodes;
  private final List entrances;
  private final double cost;

  Route(TreeEntry e, PointD[] nodes, int index) {
    this(e, nodes, index, Collections.EMPTY_LIST, 0);
  }

  Route(TreeEntry e, PointD[] nodes, int index, List entrances, double cost) {
    this.edge = e;
    this.nodes = nodes;
    this.index = index;
    this.entrances = new ArrayList(entrances);
    this.cost = cost;
  }

  public static TreeEntry edgeOf(Route route) {
    return route.edge;
  }

  static PointD[] nodesOf(Route route) {
    return route.nodes;
  }

  static int indexOf(Route route) {
    return route.index;
  }

  static List entrancesOf(Route route) {
    return route.entrances;
  }

  public double getCost() {
    return cost;
  }

  /**
   * The number of cell entrances of the path.
   */
  public int length() {
    return entrances.size();
  }

  public PathItem getEntrance(int position) {
    return (PathItem) entrances.get(position);
  }

  public void setEntrance(int position, PathItem entrance) {
    entrances.set(position, entrance);
  }

  /**
   * Where the entrance lies in the path; -1 when it is none of its.
   */
  public int positionOf(PathItem entrance) {
    return entrances.indexOf(entrance);
  }

  public String toString() {
    return "Route of " + edge + " through " + entrances.size() + " cells, cost " + cost;
  }
}
