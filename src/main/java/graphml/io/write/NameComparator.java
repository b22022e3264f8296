/*
 * Orders EdgeSorter items by their entry names with String.compareTo, so the order is
 * case-sensitive.
 */
package graphml.io.write;

import java.util.Comparator;

class NameComparator implements Comparator {

  private final GraphmlObject owner;

  NameComparator(final GraphmlObject owner) {
    this.owner = owner;
  }

  public int compare(final Object o1, final Object o2) {
    final EdgeSorter ers1 = (EdgeSorter) o1;
    final EdgeSorter ers2 = (EdgeSorter) o2;
    // A null entry or name throws NullPointerException.
    return ers1.getEntry().getName().compareTo(ers2.getEntry().getName());
  }

}
