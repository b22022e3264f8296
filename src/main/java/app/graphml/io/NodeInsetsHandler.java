package app.graphml.io;

import app.geom.Margins;
import app.grid.FeatureLayer;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

/**
 * Handles the child elements of a table node's insets section, matching on local name only, so any
 * namespace prefix is accepted. Unknown elements are ignored, not rejected.
 */
class NodeInsetsHandler implements NodeVisitor {

  /** the realizer */
  private final FeatureLayer realizer;

  /** the default column/row insets */
  private final Margins[] defaultInsets;

  /** the enclosing reader */
  private final TableParser owner;

  /**
   * the context of execution
   */
  private final DeserializationContext context;

  /*
     * Creates a new handler.
     *
     * @param glymHandler the enclosing reader.
     * @param defaultInsets result array for default insets.
     * @param realizer the node realizer
     * @param context the context of execution
     */
  NodeInsetsHandler( TableParser glymHandler, Margins[] defaultInsets, FeatureLayer realizer, DeserializationContext context ) {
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
  public boolean visit(Node e) {
    // Each branch tests a distinct name, so at most one branch runs per element.
    String localName = e.getLocalName();
    if( "DefaultColumnInsets".equals(localName) ) {
      // Slot 0 holds the column default and slot 1 the row default; a repeated element overwrites
      // the earlier value.
      this.defaultInsets[0] = TableParser.parseInsets(e);
    }
    if( "DefaultRowInsets".equals(localName) ) {
      this.defaultInsets[1] = TableParser.parseInsets(e);
    }
    if( "Insets".equals(localName) ) {
      realizer.getSelectionTarget().setStyle( TableParser.parseInsets(e) );
    }

    // Columns and Rows are read into the table's columns and rows.
    if( "Columns".equals(localName) ) {
      TableParser.readFrameChildren(owner, realizer.getSelectionTarget(), e, context);
    }
    if( "Rows".equals(localName) ) {
      TableParser.readBoxChildren(owner, realizer.getSelectionTarget(), e, context);
    }

    // Always reports the element as handled, even when its name matched nothing.
    return true;
  }
}
