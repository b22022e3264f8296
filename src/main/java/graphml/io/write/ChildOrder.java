package graphml.io.write;

import app.graph.support.Doubles;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of child order constants, compared by their value.
 */
public final class ChildOrder implements Comparable {

  /**
   * The registry must be declared before the constants, because static fields initialise in
   * textual order and each constructor adds itself here; declared after them, it would still be
   * null and class initialisation would fail.
   */
  private final static Map registry = new HashMap();

  /**
   * Order that comes before the children.
   */
  public static final ChildOrder BEFORE_CHILDREN = new ChildOrder("BEFORE_CHILDREN", -10);

  /**
   * The default order.
   */
  public static final ChildOrder DEFAULT = new ChildOrder("DEFAULT", 0);

  /**
   * Order that comes after the children.
   */
  public static final ChildOrder AFTER_CHILDREN = new ChildOrder("AFTER_CHILDREN", 10);

  private final String name;

  private final int value;

  /**
   * Create a new instance with the given name and value.
   *
   * @param name
   *           the name of this object
   * @param value
   *           this object's value
   */
  private ChildOrder(final String name, final int value) {
    this.value = value;
    this.name = name;
    // A second constant with the same name would replace the first in fromName lookups.
    registry.put(name, this);
  }

  /**
   * Returns the name of this constant enumeration item.
   */
  public String toString() {
    return this.name;
  }

  public int compareTo(final Object obj) {
    // Ordering is by value alone, so BEFORE_CHILDREN (-10) < DEFAULT (0) < AFTER_CHILDREN (10); a
    // non-ChildOrder argument throws ClassCastException.
    return Doubles.compare(this.value, ((ChildOrder) obj).value);
  }

  /**
   * Retrieve the name of this enumeration key.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Retrieve an enumeration key for the given name.
   */
  public static ChildOrder fromName(final String name) {
    // A null name throws NullPointerException and any name not given to a constructor throws
    // IllegalArgumentException.
    if (name == null) {throw new NullPointerException("String value must not be null");}
    if (registry.containsKey(name)) {
      return (ChildOrder) registry.get(name);
    } else {
      throw new IllegalArgumentException("Unknown String value for enumeration");
    }
  }

}
