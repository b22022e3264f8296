/*
 * Mutable pair of a text Element and a name.
 */
package app.table;

import javax.swing.text.Element;

final class ElementHolder {
  Element element;
  String name;

  private ElementHolder() {
  }

  /**
   * The marker argument is ignored.
   */
  ElementHolder(EmptyMarker2 i) {
    this();
  }
}
