package layout.orthogonal.cluster;

import app.treemap.Handle;

import java.util.Comparator;

/**
 * Orders nodes by the value the map holds for them, ascending or descending.
 */
class FilterComparator implements Comparator
{
  private final Handle values;
  private final boolean descending;

  FilterComparator(Handle values, boolean descending)
  {
    this.values = values;
    this.descending = descending;
  }

  public int compare(Object o1, Object o2)
  {
    // Double.compare puts NaN after every number and -0.0 before 0.0.
    int order = Double.compare(values.getDouble(o1), values.getDouble(o2));
    // Descending reverses the whole order, so NaN values then come first.
    return descending ? -order : order;
  }
}
