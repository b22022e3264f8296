/*
 * An ImageIcon, loaded from a URL or a file name, that also carries a name returned by getName.
 */
package app.graphml.io;

import java.net.URL;

import javax.swing.ImageIcon;

class NamedImageIcon extends ImageIcon {
  String name;
  
  public NamedImageIcon(URL url, String name) {
    super(url);
    this.name = name;
  }
  
  public NamedImageIcon(String filename, String name) {
    super(filename);
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
