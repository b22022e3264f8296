/*
 * Forwards the three write overloads, for String, File and Writer, to a LayoutGraphWriterDelegate
 * unchanged. Any IOException from the delegate reaches the caller as thrown.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphWriterDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraphWriter;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public class LayoutGraphWriterImpl extends GraphBase
  implements LayoutGraphWriter
{
  private final LayoutGraphWriterDelegate delegate;

  public LayoutGraphWriterImpl(LayoutGraphWriterDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  /**
   * The String argument is passed through without unwrapping, so its meaning is decided by the
   * delegate alone.
   */
  public void write(String _s)
    throws IOException
  {
    this.delegate.write(_s);
  }

  public void write(File _file)
    throws IOException
  {
    this.delegate.write(_file);
  }

  public void write(Writer _writer)
    throws IOException
  {
    this.delegate.write(_writer);
  }
}
