/*
 * Adds a Key attribute holding the key name to the first element reported through onElement, and
 * to no later one.
 */
package app.graphml.io;

import graphml.io.write.XmlWriter;

final class KeyedElementWriter extends ElementWriter {
  private final String keyName;
  private boolean pending;

  KeyedElementWriter(XmlWriter writer, String keyName) {
    super(writer);
    this.keyName = keyName;
    this.pending = true;
  }

  void onElement(String localId, String namespace, String name) {
    if (this.pending) {
      this.pending = false;
      this.writer.writeAttribute("x", "Key",
          "http://www.yworks.com/xml/yfiles-common/markup/2.0", this.keyName);
    }

  }
}
