package app.graphml.io;

import b.a.b.b.Context;

import b.geom.Insets;

import b.table.grid.NodeRealizer;

import org.w3c.dom.Node;

/**
 * Handles the child elements of a table node's insets section, matching on local name only, so any
 * namespace prefix is accepted. Unknown elements are ignored, not rejected.
 */
class NodeInsetsHandler implements ElementHandler {

  /** the realizer */
  private final NodeRealizer realizer;

  /** the default column/row insets */
  private final Insets[] defaultInsets;

  /** the enclosing reader */
  private final Checksum owner;

  /**
   * the context of execution
   */
  private final Context context;

  /*
     * Creates a new handler.
     *
     * @param glymHandler the enclosing reader.
     * @param defaultInsets result array for default insets.
     * @param realizer the node realizer
     * @param context the context of execution
     */
  NodeInsetsHandler( Checksum glymHandler, Insets[] defaultInsets, NodeRealizer realizer, Context context ) {
    // The default insets array is shared with the caller and filled in place, so it must have at
    // least two slots.
    this.owner = glymHandler;
    this.defaultInsets = defaultInsets;
    this.realizer = realizer;
    this.context = context;
  }

  /**
   * Reads the insets, column and row information and applies it to the realizer's table.
   */
  public boolean handle(Node e) {
    // Each branch tests a distinct name, so at most one branch runs per element.
    String localName = e.getLocalName();
    if( "DefaultColumnInsets".equals(localName) ) {
      // Slot 0 holds the column default and slot 1 the row default; a repeated element overwrites
      // the earlier value.
      this.defaultInsets[0] = Checksum.readInsets(e);
    }
    if( "DefaultRowInsets".equals(localName) ) {
      this.defaultInsets[1] = Checksum.readInsets(e);
    }
    if( "Insets".equals(localName) ) {
      realizer.getTableSpec().setInsets( Checksum.readInsets(e) );
    }

    // Columns and Rows go through the same reader; which track kind is built is left to the
    // element passed in.
    if( "Columns".equals(localName) ) {
      Checksum.readTrackSpec(owner, realizer.getTableSpec(), e, context);
    }
    if( "Rows".equals(localName) ) {
      Checksum.readTrackSpec(owner, realizer.getTableSpec(), e, context);
    }

    // Always reports the element as handled, even when its name matched nothing.
    return true;
  }
}
