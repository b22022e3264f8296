/*
 * Callback receiving a queued item, its span and a direction of NONE, FORWARD or BACKWARD.
 */
package app.layout.segment;

interface EdgeVisitor {
  byte NONE = 0;
  byte FORWARD = 1;
  byte BACKWARD = 2;

  void visit(QueueItem item, Span data, byte direction);
}
