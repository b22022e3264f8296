/*
 * Base item whose finish hook does nothing; subclasses supply the rest.
 */
package app.table;

import app.treemap.Item;

abstract class EdgeIteratorBase implements Item {
   @Override
   public void finish() {
   }
}
