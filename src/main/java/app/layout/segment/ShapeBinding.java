/*
 * Pairs a Span with a Route; both references are final and set at construction.
 */
package app.layout.segment;

class ShapeBinding {
  final Span segment;
  final Route context;

  ShapeBinding(Route context, Span segment) {
    this.context = context;
    this.segment = segment;
  }
}
