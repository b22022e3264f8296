/*
 * Adds a new NodeGraphicsParser as a result to each collection event that is not yet handled and
 * whose element the parser matches; handled or unmatched events get nothing.
 */
package graphml.io.read;

import graphml.deserialize.CollectionEvent;
import graphml.deserialize.CollectionListener;

import org.w3c.dom.Element;

class PropertyReader implements CollectionListener {

  private final GraphMLHandler gmlh;

  PropertyReader(final GraphMLHandler gmlh) {
    this.gmlh = gmlh;
  }

  public void handleCollection(final CollectionEvent e) {
    final Element elem = e.getElement();
    final NodeGraphicsParser parser = new NodeGraphicsParser();
    if (!e.isHandled() && parser.matches(elem)) {
      e.addResult(parser);
    }
  }

}
