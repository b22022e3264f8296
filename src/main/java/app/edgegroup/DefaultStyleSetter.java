/*
 * Runs the parent's configuration first, then applies a standard-kind style at level 1 to the
 * elements that ElementCollector gathers from the graph.
 */
package app.edgegroup;

import app.util.ElementCollector;
import tree.layout.StyleDescriptor;
import tree.layout.StyleKind;

class DefaultStyleSetter extends AbstractStyledLayouter {

  protected void configure() {
    super.configure();
    StyleDescriptor style = new StyleDescriptor();
    style.setKind(StyleKind.STANDARD);
    style.setLevel(1);
    this.applyStyle(ElementCollector.collect(graph), style);
  }
}
