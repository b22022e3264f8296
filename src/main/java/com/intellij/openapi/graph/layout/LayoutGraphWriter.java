package com.intellij.openapi.graph.layout;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public interface LayoutGraphWriter {
  /**
   * Every overload declares IOException, including the one that takes a String.
   */
  void write(String _s) throws IOException;
  void write(File _file) throws IOException;
  void write(Writer _writer) throws IOException;
}
