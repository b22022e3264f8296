package app.layout.segment;

import app.layout.LayoutInfo;

/**
 * Pairs a segment with the layout info it belongs to.
 */
class ShapeBinding {
  final Segment segment;
  final LayoutInfo context;

  private ShapeBinding(LayoutInfo context, Segment segment) {
    this.context = context;
    this.segment = segment;
  }
}
