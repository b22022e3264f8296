package graphml.deserialize;

/**
 * The kind of a {@link ValueHandler}, which orders the handlers that read the data of one element:
 * those for the element's own graphics first, then the others.
 */
public final class PropertyMap implements Comparable {

  public static final PropertyMap ELEMENT_TYPE = new PropertyMap("ELEMENT_TYPE", 0);

  public static final PropertyMap DEFAULT = new PropertyMap("DEFAULT", 1);

  private final String name;

  private final int order;

  private PropertyMap(final String name, final int order) {
    this.name = name;
    this.order = order;
  }

  public String toString() {
    return name;
  }

  public int compareTo(final Object o) {
    // Ascending: ELEMENT_TYPE (0) comes before DEFAULT (1). The subtraction cannot overflow for
    // these values.
    return order - ((PropertyMap) o).order;
  }
}
