package app.layout.segment;

/**
 * A side of a cell; two neighbouring cells meet where a side of one lies on the mirror side of the
 * other.
 */
public final class CellBorder
{
  public static final CellBorder NORTH = new CellBorder(0, "NORTH");
  public static final CellBorder EAST = new CellBorder(1, "EAST");
  public static final CellBorder SOUTH = new CellBorder(2, "SOUTH");
  public static final CellBorder WEST = new CellBorder(3, "WEST");

  /**
   * The array index equals each side's number, which mirror relies on.
   */
  static final CellBorder[] ALL = {NORTH, EAST, SOUTH, WEST};

  private final int side;
  private final String name;

  private CellBorder(int side, String name)
  {
    this.side = side;
    this.name = name;
  }

  /**
   * The opposite side.
   */
  public CellBorder mirror()
  {
    // Two steps round the compass: NORTH (0) gives SOUTH (2), WEST (3) gives EAST (1).
    return ALL[(side + 2) % 4];
  }

  boolean isVertical()
  {
    // EAST and WEST, the odd sides, are vertical lines.
    return side % 2 == 1;
  }

  public String toString()
  {
    return name;
  }
}
