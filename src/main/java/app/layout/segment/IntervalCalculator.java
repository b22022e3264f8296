package app.layout.segment;

import java.util.List;

/**
 * Tells the path search where a path may enter a neighbouring cell: it appends to the list the
 * stretches (CellSegments) of the border between the entrance's cell and the entered cell that the
 * path may go through.
 */
public interface IntervalCalculator
{
  /**
   * The path search gathers the intervals of every calculator in one list, so the list is appended
   * to and must not be cleared.
   */
  void appendIntervals(PathItem entrance, Cell entered, CellSegment border, List intervals, RoutingContext context);
}
