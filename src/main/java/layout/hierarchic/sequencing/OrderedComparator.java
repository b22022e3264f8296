/*
 * Combines Comparator and NodeOrder into one type and adds no methods of its own.
 */
package layout.hierarchic.sequencing;

import app.util.NodeOrder;

import java.util.Comparator;

public interface OrderedComparator extends Comparator, NodeOrder {
}
