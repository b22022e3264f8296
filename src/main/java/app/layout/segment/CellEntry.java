package app.layout.segment;

import app.geom.DirectionModel;
import app.geom.PointD;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * The course of an edge through one cell: it comes in at enter, through the enter interval, and
 * leaves at exit, through the exit interval, first running along the border it came through and
 * then straight across the border it leaves through. In the cell where the path ends, it runs
 * straight in from the border and then along to the target point. Once the route is cut into
 * segments (see CrossingStage), the entry knows which of them come in and go out, and the parts of
 * them that lie in the cell.
 */
public class CellEntry
{
  /** The type of the cell where the path starts; one where it ends is TYPE_TARGET, both together. */
  public static final byte TYPE_SOURCE = 1;
  public static final byte TYPE_TARGET = 2;

  private final TreeEntry edge;
  final Cell cell;
  final PointD enter;
  final PointD corner;
  final PointD exit;
  private final CellSegment enterInterval;
  private final CellSegment exitInterval;
  private final int enterDirection;
  private final int exitDirection;
  private int enterSegmentNo = -1;
  private int exitSegmentNo = -1;
  private Cluster enterSegmentGroup;
  private Cluster exitSegmentGroup;
  private final LinkedMap cellSegmentInfos = new LinkedMap();

  /**
   * The course through the cell; the enter interval and direction are null and NONE in the cell
   * where the path starts, the exit interval null and crossing NONE in the one where it ends, and
   * crossing otherwise the direction of the step through the exit interval.
   */
  CellEntry(TreeEntry edge, Cell cell, PointD enter, CellSegment enterInterval, int enterDirection, PointD exit,
            CellSegment exitInterval, int crossing)
  {
    this.edge = edge;
    this.cell = cell;
    this.enter = enter;
    this.exit = exit;
    this.enterInterval = enterInterval;
    this.exitInterval = exitInterval;
    this.enterDirection = enterDirection;
    // a vertical border is crossed horizontally, so the corner lies at the exit's height
    final boolean alongFirst = exitInterval != null ? !exitInterval.isVertical()
        : enterInterval == null || enterInterval.isVertical();
    // With no exit interval, a course that came in through a vertical border, or that starts here
    // as well, runs in x first and then in y.
    this.corner = alongFirst ? new PointD(exit.x, enter.y) : new PointD(enter.x, exit.y);
    final int first = EdgeRouter.direction(enter, corner);
    final int second = EdgeRouter.direction(corner, exit);
    // The exit direction falls back in turn to the second leg, the first leg, the crossing and the
    // enter direction; a course whose enter and exit coincide takes the crossing.
    this.exitDirection = second != EdgeRouter.NONE ? second : first != EdgeRouter.NONE ? first
        : crossing != EdgeRouter.NONE ? crossing : enterDirection;
  }

  double length()
  {
    // The Manhattan length by way of the corner: enter (0, 0) and exit (3, 4) give 7.
    return Math.abs(exit.x - enter.x) + Math.abs(exit.y - enter.y);
  }

  public TreeEntry getEdge()
  {
    return edge;
  }

  public Cell getCell()
  {
    return cell;
  }

  /**
   * The bends of the course in the cell, counting from the direction it comes in with; a turn back
   * counts twice.
   */
  public int getBendCount()
  {
    int bends = 0;
    // A course that starts here comes in with NONE, so its first leg is never counted as a bend.
    int last = enterDirection;
    final int[] legs = {EdgeRouter.direction(enter, corner), EdgeRouter.direction(corner, exit)};
    for (int i = 0; i < legs.length; i++)
    {
      // An empty leg, enter on corner or corner on exit, is skipped and leaves last unchanged.
      if (legs[i] != EdgeRouter.NONE)
      {
        if (last != EdgeRouter.NONE && legs[i] != last)
        {
          // The direction two steps on, mod 4, is taken as the opposite one. Entering east, then
          // north, then west gives 1 + 1 = 2 bends.
          bends += (legs[i] + 2) % 4 == last ? 2 : 1;
        }
        last = legs[i];
      }
    }
    return bends;
  }

  /**
   * TYPE_SOURCE, TYPE_TARGET, both, or 0 for a cell the path passes through.
   */
  public byte getType()
  {
    // A path that starts and ends in this cell gives TYPE_SOURCE | TYPE_TARGET = 3.
    return (byte) ((enterInterval == null ? TYPE_SOURCE : 0) | (exitInterval == null ? TYPE_TARGET : 0));
  }

  public CellSegment getEnterInterval()
  {
    return enterInterval;
  }

  public CellSegment getExitInterval()
  {
    return exitInterval;
  }

  public DirectionModel getEnterDirection()
  {
    // NONE maps to null; any other value indexes DIRECTIONS.
    return enterDirection == EdgeRouter.NONE ? null : EdgeRouter.DIRECTIONS[enterDirection];
  }

  public DirectionModel getExitDirection()
  {
    return exitDirection == EdgeRouter.NONE ? null : EdgeRouter.DIRECTIONS[exitDirection];
  }

  int getExitDirectionIndex()
  {
    return exitDirection;
  }

  /**
   * The number of the route's segment that comes into the cell; -1 before the route is cut.
   */
  public int getEnterSegmentNo()
  {
    return enterSegmentNo;
  }

  public void setEnterSegmentNo(int no)
  {
    this.enterSegmentNo = no;
  }

  public int getExitSegmentNo()
  {
    return exitSegmentNo;
  }

  public void setExitSegmentNo(int no)
  {
    this.exitSegmentNo = no;
  }

  public Cluster getEnterSegmentGroup()
  {
    return enterSegmentGroup;
  }

  public void setEnterSegmentGroup(Cluster group)
  {
    this.enterSegmentGroup = group;
  }

  public Cluster getExitSegmentGroup()
  {
    return exitSegmentGroup;
  }

  public void setExitSegmentGroup(Cluster group)
  {
    this.exitSegmentGroup = group;
  }

  /**
   * The parts of the route's segments that lie in the cell (CellSegmentInfos), in route order.
   */
  public LinkedMap getCellSegmentInfos()
  {
    return cellSegmentInfos;
  }

  public String toString()
  {
    return "Course of " + edge + " through " + cell + ": " + enter + " " + corner + " " + exit;
  }
}
