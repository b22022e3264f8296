/*
 * Adapts the table style types to their delegates, for drawing and for GraphML I/O. The outer
 * class and SimpleStyleImpl expose the same six stroke and colour getters. Each getter unwraps the
 * NodeRealizer to ShapeNode and asks the delegate, which answers for that realizer. Two nested
 * handlers link GraphML reading and writing: deserialization events become a
 * DeserializationRequest for a SimpleStyleReader, and serialization events become a WriterContext
 * for a SimpleStyleWriter. SimpleStyleImpl also forwards readExternal and writeExternal to its
 * StyleData, so the stream format is defined there.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import graphml.deserialize.DeserializationRequest;
import graphml.io.write.WriterContext;
import app.table.ShapeNode;
import app.grid.StyleData;
import app.grid.CellStyle;
import app.grid.SimpleStyleWriter;
import app.grid.SimpleStyleReader;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.input.DeserializationEvent;
import com.intellij.openapi.graph.io.graphml.output.SerializationEvent;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.tabular.TableStyle;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Adapter for TableStyle. Each getter unwraps the NodeRealizer to ShapeNode, so the delegate works out the
 * stroke or colour for that realizer.
 */
public class TableStyleImpl extends GraphBase implements TableStyle {
  /**
   * Final and assigned only in the constructor, to the same object GraphBase holds.
   */
  private final CellStyle delegate;

  public TableStyleImpl(CellStyle delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The border getters map to the style's border stroke, fill colour and border colour, the
   * interior getters to its selection stroke, selection colour and text colour, as the GraphML
   * writer of the style pairs them.
   */
  public Stroke getBorderLineType(NodeRealizer _nodeRealizer) {
    return delegate.getBorderStroke((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  public Color getBorderLineColor(NodeRealizer _nodeRealizer) {
    return delegate.getFillColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  public Color getBorderFillColor(NodeRealizer _nodeRealizer) {
    return delegate.getBorderColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  public Stroke getLineType(NodeRealizer _nodeRealizer) {
    return delegate.getSelectionStroke((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  public Color getLineColor(NodeRealizer _nodeRealizer) {
    return delegate.getSelectionColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  public Color getFillColor(NodeRealizer _nodeRealizer) {
    return delegate.getTextColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
  }

  /**
   * Forwards GraphML deserialization events, unwrapped to DeserializationRequest, to the delegate.
   */
  public static class SimpleStyleDeserializerImpl extends GraphBase implements TableStyle.SimpleStyleDeserializer {
    /**
     * Kept typed as SimpleStyleReader so that handle can be called without a cast.
     */
    private final SimpleStyleReader delegate;

    public SimpleStyleDeserializerImpl(SimpleStyleReader delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    /**
     * This method declares no checked exception, so the reader's handle can throw only unchecked
     * exceptions through here.
     */
    public void onHandleDeserialization(DeserializationEvent _deserializationEvent) {
      delegate.handle((DeserializationRequest) unwrap(_deserializationEvent, DeserializationRequest.class));
    }
  }

  /**
   * The serialization counterpart, which unwraps events to WriterContext.
   */
  public static class SimpleStyleSerializerImpl extends GraphBase implements TableStyle.SimpleStyleSerializer {
    /**
     * Kept typed as SimpleStyleWriter so that write can be called without a cast.
     */
    private final SimpleStyleWriter delegate;

    public SimpleStyleSerializerImpl(SimpleStyleWriter delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    /**
     * Nothing is caught, so any exception from write, checked or not, passes to the caller
     * unchanged under the declared Throwable.
     */
    public void onHandleSerialization(SerializationEvent _serializationEvent) throws Throwable {
      delegate.write((WriterContext) unwrap(_serializationEvent, WriterContext.class));
    }
  }

  /**
   * Backs TableStyle.SimpleStyle with StyleData. Its six getters use the same delegate pairings as
   * the outer class: for example, the border line colour comes from getFillColor and the fill
   * colour from getTextColor.
   */
  public static class SimpleStyleImpl extends GraphBase implements TableStyle.SimpleStyle {
    private final StyleData delegate;

    public SimpleStyleImpl(StyleData delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public Stroke getBorderLineType(NodeRealizer _nodeRealizer) {
      return delegate.getBorderStroke((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    public Color getBorderLineColor(NodeRealizer _nodeRealizer) {
      return delegate.getFillColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    public Color getBorderFillColor(NodeRealizer _nodeRealizer) {
      return delegate.getBorderColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    public Stroke getLineType(NodeRealizer _nodeRealizer) {
      return delegate.getSelectionStroke((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    public Color getLineColor(NodeRealizer _nodeRealizer) {
      return delegate.getSelectionColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    public Color getFillColor(NodeRealizer _nodeRealizer) {
      return delegate.getTextColor((ShapeNode) unwrap(_nodeRealizer, ShapeNode.class));
    }

    /**
     * Nothing is read or written here beyond what the delegate does. Data written by writeExternal
     * can therefore be read back only through a delegate that uses the same format.
     */
    public void readExternal(ObjectInput _objectInput) throws IOException, ClassNotFoundException {
      delegate.readExternal(_objectInput);
    }

    public void writeExternal(ObjectOutput _objectOutput) throws IOException {
      delegate.writeExternal(_objectOutput);
    }
  }
}
