/*
 * Fixed set of two directedness values with ordinals 0 and 1. The constructor is private, so these
 * two objects are the only instances, and they can be compared with ==.
 */
package graphml.deserialize;

/**
 * Typesafe enumeration of edge directedness values:
 * <code>DIRECTED</code> and <code>UNDIRECTED</code>.
 */
public class EdgeDirectedness {
  public static final EdgeDirectedness DIRECTED = new EdgeDirectedness(
      "DIRECTED", 0); //NOI18N
  public static final EdgeDirectedness UNDIRECTED = new EdgeDirectedness(
      "UNDIRECTED", 1); //NOI18N

  private final String label;

  private final int ordinal;

  private EdgeDirectedness(final String label, final int ordinal) {
    this.label = label;
    this.ordinal = ordinal;
  }

  public String toString() {
    return label;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Returns the ordinal difference. For example, DIRECTED.compareOrdinal(UNDIRECTED) is 0 - 1 =
   * -1. An argument of any other type throws ClassCastException.
   */
  public int compareOrdinal(final Object o) {
    return ordinal - ((EdgeDirectedness) o).ordinal;
  }

  /**
   * The match is exact and case-sensitive, so "directed" throws IllegalArgumentException.
   */
  public static EdgeDirectedness fromString(final String s) {
    if (s == null) {
      throw new NullPointerException("String value must not be null"); //NOI18N
    }
    if ("DIRECTED".equals(s)) {
      return EdgeDirectedness.DIRECTED;
    }
    if ("UNDIRECTED".equals(s)) {
      return EdgeDirectedness.UNDIRECTED;
    }
    throw new IllegalArgumentException("Unknown String value " + s
        + " for enumeration");
  }
}
