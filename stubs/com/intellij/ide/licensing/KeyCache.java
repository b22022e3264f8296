// Stand-in for the IDE's licensing class whose string table LicenseDecoder.parseHeader reads.
// Nothing here holds a table, so it reads as null.
package com.intellij.ide.licensing;

public class KeyCache {

  public static String[] getStringTable() {
    return null;
  }
}
