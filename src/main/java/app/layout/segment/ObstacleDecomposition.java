package app.layout.segment;

import app.geom.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cuts a rectangle into cells along the sides of obstacles, one cut at a time: a cell that an
 * obstacle overlaps without covering is cut in two along a side of such an obstacle, until each
 * obstacle covers every cell it overlaps. Of the possible cuts of a cell the cheapest is taken: the
 * cut obstacle cost for each obstacle that the cut runs through, the unbalanced obstacles cost for
 * each obstacle more on one side than on the other, and the unbalanced ratio cost times how much
 * larger one part is than the other, as a share of the cell.
 */
public class ObstacleDecomposition
    implements SegmentObstaclePartition, DynamicPartition
{
  /**
   * With these defaults, one cut obstacle weighs as much as two unbalanced ones, or as a split as
   * lopsided as it can be.
   */
  private double cutObstacleCost = 1;
  private double unbalancedObstaclesCost = 0.5;
  private double unbalancedRatioCost = 1;
  private final List listeners = new ArrayList();
  private final List cells = new ArrayList();
  private final Map cellObstacles = new HashMap();
  private final Map obstacleCells = new HashMap();
  private final Map neighbors = new HashMap();
  private Rect bounds;
  private int ids;

  public double getCutObstacleCost()
  {
    return cutObstacleCost;
  }

  public void setCutObstacleCost(double cost)
  {
    this.cutObstacleCost = cost;
  }

  public double getUnbalancedObstaclesCost()
  {
    return unbalancedObstaclesCost;
  }

  public void setUnbalancedObstaclesCost(double cost)
  {
    this.unbalancedObstaclesCost = cost;
  }

  public double getUnbalancedRatioCost()
  {
    return unbalancedRatioCost;
  }

  public void setUnbalancedRatioCost(double cost)
  {
    this.unbalancedRatioCost = cost;
  }

  public void addDecompositionListener(DecompositionListener listener)
  {
    listeners.add(listener);
  }

  public void removeDecompositionListener(DecompositionListener listener)
  {
    listeners.remove(listener);
  }

  public void init(List obstacles, Rect bounds)
  {
    // Starts from nothing, so a second init does not mix in the cells of the first.
    clear();
    this.bounds = bounds;
    final Cell root = create(bounds);
    // Only obstacles that overlap the bounds take part.
    decompose(root, overlapping(obstacles, bounds));
  }

  public void clear()
  {
    cells.clear();
    cellObstacles.clear();
    obstacleCells.clear();
    neighbors.clear();
    bounds = null;
    ids = 0;
  }

  public Rect bounds()
  {
    return bounds;
  }

  public List neighbors(Cell cell)
  {
    // Cached for each cell on first use. The first call tests the border against every cell, so it
    // is linear in the cell count. The cache is emptied only by clear.
    List found = (List) neighbors.get(cell);
    if (found == null)
    {
      found = new ArrayList();
      for (Iterator i = cells.iterator(); i.hasNext();)
      {
        final Cell other = (Cell) i.next();
        if (other != cell && cell.borderTo(other) != null)
        {
          found.add(other);
        }
      }
      neighbors.put(cell, found);
    }
    return found;
  }

  public List cellsIn(Rect area)
  {
    final List found = new ArrayList();
    for (Iterator i = cells.iterator(); i.hasNext();)
    {
      final Cell cell = (Cell) i.next();
      if (cell.getBounds().intersects(area))
      {
        found.add(cell);
      }
    }
    return found;
  }

  public List obstacles(Cell cell)
  {
    final List found = (List) cellObstacles.get(cell);
    return found != null ? found : Collections.EMPTY_LIST;
  }

  public List cellsOfObstacle(SegmentObstacle obstacle)
  {
    final List found = (List) obstacleCells.get(obstacle);
    return found != null ? found : Collections.EMPTY_LIST;
  }

  /**
   * The cells of the partition, in the order they were finished.
   */
  List getCells()
  {
    return cells;
  }

  private Cell create(Rect area)
  {
    final Cell cell = new Cell(this, ids++, area);
    // Listeners are copied first, so a listener may add or remove listeners while it is being
    // notified.
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
    {
      ((DecompositionListener) i.next()).cellCreated(cell);
    }
    return cell;
  }

  private void decompose(Cell cell, List obstacles)
  {
    final double[] cut = cheapestCut(cell, obstacles);
    if (cut == null)
    {
      // Only cells that are not cut further are kept. They are kept in the order the depth-first
      // recursion finishes them: the first part's cells come before the second part's.
      cells.add(cell);
      cellObstacles.put(cell, obstacles);
      for (Iterator i = obstacles.iterator(); i.hasNext();)
      {
        final Object obstacle = i.next();
        List covered = (List) obstacleCells.get(obstacle);
        if (covered == null)
        {
          covered = new ArrayList();
          obstacleCells.put(obstacle, covered);
        }
        covered.add(cell);
      }
      for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
      {
        ((DecompositionListener) i.next()).cellFinalized(cell);
      }
      return;
    }
    final Rect b = cell.getBounds();
    final double at = cut[1];
    // A cut at x gives left and right parts, and a cut at y gives parts with smaller and larger y.
    // A cell with x from 0 to 10 cut at 4 gives widths 4 and 6.
    final Rect[] areas = cut[0] == 0
        ? new Rect[]{new Rect(b.getX(), b.getY(), at - b.getX(), b.getHeight()),
                     new Rect(at, b.getY(), b.getX() + b.getWidth() - at, b.getHeight())}
        : new Rect[]{new Rect(b.getX(), b.getY(), b.getWidth(), at - b.getY()),
                     new Rect(b.getX(), at, b.getWidth(), b.getY() + b.getHeight() - at)};
    final List parts = new ArrayList();
    for (int i = 0; i < areas.length; i++)
    {
      // Both parts get their ids, and listeners hear of the split, before either part is cut
      // further.
      parts.add(create(areas[i]));
    }
    for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
    {
      ((DecompositionListener) i.next()).cellSubdivided(cell, parts);
    }
    for (int i = 0; i < areas.length; i++)
    {
      // Each part gets only the obstacles that overlap it, so an obstacle across the cut goes to
      // both parts.
      decompose((Cell) parts.get(i), overlapping(obstacles, areas[i]));
    }
  }

  /**
   * The cheapest cut of the cell as {0 for a cut at x, 1 for one at y; where}; null when every
   * obstacle covers the cell.
   */
  private double[] cheapestCut(Cell cell, List obstacles)
  {
    double[] best = null;
    double bestCost = Double.MAX_VALUE;
    for (Iterator i = obstacles.iterator(); i.hasNext();)
    {
      final Rect o = ((SegmentObstacle) i.next()).bounds();
      final double[][] sides = {{0, o.getX()}, {0, o.getX() + o.getWidth()}, {1, o.getY()}, {1, o.getY() + o.getHeight()}};
      for (int s = 0; s < sides.length; s++)
      {
        final boolean inX = sides[s][0] == 0;
        final double at = sides[s][1];
        // Only cuts strictly inside the cell count, so neither part is empty and size in cost is
        // positive. An obstacle that covers the cell has no side strictly inside it, so a cell
        // whose obstacles all cover it gets null.
        if (at <= (inX ? cell.minX() : cell.minY()) || at >= (inX ? cell.maxX() : cell.maxY()))
        {
          continue;
        }
        final double cost = cost(cell, obstacles, inX, at);
        // Strict comparison: among equal costs the first side tried wins. Sides are tried in
        // obstacle order, each as min x, max x, min y, max y.
        if (cost < bestCost)
        {
          bestCost = cost;
          best = sides[s];
        }
      }
    }
    return best;
  }

  private double cost(Cell cell, List obstacles, boolean inX, double at)
  {
    int cut = 0;
    int lower = 0;
    int upper = 0;
    for (Iterator i = obstacles.iterator(); i.hasNext();)
    {
      final Rect o = ((SegmentObstacle) i.next()).bounds();
      final double min = inX ? o.getX() : o.getY();
      final double max = min + (inX ? o.getWidth() : o.getHeight());
      // An obstacle that ends exactly at the cut counts as below it, not as cut.
      if (max <= at)
      {
        lower++;
      }
      else if (min >= at)
      {
        upper++;
      }
      else
      {
        cut++;
      }
    }
    final double min = inX ? cell.minX() : cell.minY();
    final double size = inX ? cell.width() : cell.height();
    // How far from even the split is, as a share of the cell. A cell from 0 to 10 cut at 3 gives
    // parts 3 and 7 and a ratio of 0.4.
    final double ratio = Math.abs((at - min) - (min + size - at)) / size;
    return cutObstacleCost * cut + unbalancedObstaclesCost * Math.abs(lower - upper) + unbalancedRatioCost * ratio;
  }

  /**
   * The obstacles whose insides overlap the area.
   */
  private static List overlapping(List obstacles, Rect area)
  {
    final List found = new ArrayList();
    for (Iterator i = obstacles.iterator(); i.hasNext();)
    {
      final SegmentObstacle obstacle = (SegmentObstacle) i.next();
      if (obstacle.bounds().intersects(area))
      {
        found.add(obstacle);
      }
    }
    return found;
  }
}
