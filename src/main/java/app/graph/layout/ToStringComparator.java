/*
 * Orders any objects by comparing their toString results lexicographically.
 */
package app.graph.layout;

import java.util.Comparator;

class ToStringComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      return o1.toString().compareTo(o2.toString());
   }
}
