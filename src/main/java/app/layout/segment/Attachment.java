/*
 * Records a link from one segment's port to another's; isConnected is true when either port index
 * is not -1.
 */
package app.layout.segment;

class Attachment {
  int fromSegment;
  int fromPort;
  int toSegment;
  int toPort;

  Attachment(int fromSegment, int fromPort, int toSegment, int toPort) {
    this.fromSegment = fromSegment;
    this.fromPort = fromPort;
    this.toSegment = toSegment;
    this.toPort = toPort;
  }

  boolean isConnected() {
    return fromPort != -1 || toPort != -1;
  }
}
