package com.intellij.openapi.graph.impl.view.tabular;

import graphml.deserialize.l;
import graphml.io.write.g;
import app.table.Y;
import app.grid.L;
import app.grid.aJ;
import app.grid.ak;
import app.grid.ax;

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
 * Adapter for TableStyle. Each getter unwraps the NodeRealizer to Y, so the delegate works out the
 * stroke or colour for that realizer.
 */
public class TableStyleImpl extends GraphBase implements TableStyle {
  private final aJ delegate;

  public TableStyleImpl(aJ delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Border getters map to delegate methods f, b and a, and interior getters to e, d and c.
   * Swapping one pairing would return the wrong stroke or colour.
   */
  public Stroke getBorderLineType(NodeRealizer _nodeRealizer) {
    return delegate.f((Y) unwrap(_nodeRealizer, Y.class));
  }

  public Color getBorderLineColor(NodeRealizer _nodeRealizer) {
    return delegate.b((Y) unwrap(_nodeRealizer, Y.class));
  }

  public Color getBorderFillColor(NodeRealizer _nodeRealizer) {
    return delegate.a((Y) unwrap(_nodeRealizer, Y.class));
  }

  public Stroke getLineType(NodeRealizer _nodeRealizer) {
    return delegate.e((Y) unwrap(_nodeRealizer, Y.class));
  }

  public Color getLineColor(NodeRealizer _nodeRealizer) {
    return delegate.d((Y) unwrap(_nodeRealizer, Y.class));
  }

  public Color getFillColor(NodeRealizer _nodeRealizer) {
    return delegate.c((Y) unwrap(_nodeRealizer, Y.class));
  }

  /**
   * Forwards GraphML deserialization events, unwrapped to l, to the delegate.
   */
  public static class SimpleStyleDeserializerImpl extends GraphBase implements TableStyle.SimpleStyleDeserializer {
    private final ax delegate;

    public SimpleStyleDeserializerImpl(ax delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public void onHandleDeserialization(DeserializationEvent _deserializationEvent) {
      delegate.a((l) unwrap(_deserializationEvent, l.class));
    }
  }

  /**
   * The serialization counterpart, which unwraps events to g.
   */
  public static class SimpleStyleSerializerImpl extends GraphBase implements TableStyle.SimpleStyleSerializer {
    private final ak delegate;

    public SimpleStyleSerializerImpl(ak delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    /**
     * Declares Throwable, so any failure from the delegate reaches the caller unchanged.
     */
    public void onHandleSerialization(SerializationEvent _serializationEvent) throws Throwable {
      delegate.a((g) unwrap(_serializationEvent, g.class));
    }
  }

  /**
   * SimpleStyle uses the same getter-to-method pairing as TableStyleImpl and adds external read
   * and write.
   */
  public static class SimpleStyleImpl extends GraphBase implements TableStyle.SimpleStyle {
    private final L delegate;

    public SimpleStyleImpl(L delegee) {
      super(delegee);
      this.delegate = delegee;
    }

    public Stroke getBorderLineType(NodeRealizer _nodeRealizer) {
      return delegate.f((Y) unwrap(_nodeRealizer, Y.class));
    }

    public Color getBorderLineColor(NodeRealizer _nodeRealizer) {
      return delegate.b((Y) unwrap(_nodeRealizer, Y.class));
    }

    public Color getBorderFillColor(NodeRealizer _nodeRealizer) {
      return delegate.a((Y) unwrap(_nodeRealizer, Y.class));
    }

    public Stroke getLineType(NodeRealizer _nodeRealizer) {
      return delegate.e((Y) unwrap(_nodeRealizer, Y.class));
    }

    public Color getLineColor(NodeRealizer _nodeRealizer) {
      return delegate.d((Y) unwrap(_nodeRealizer, Y.class));
    }

    public Color getFillColor(NodeRealizer _nodeRealizer) {
      return delegate.c((Y) unwrap(_nodeRealizer, Y.class));
    }

    /**
     * Both directions go straight to the delegate, so the stored form is the delegate's own.
     * Reading must consume exactly what writing produced.
     */
    public void readExternal(ObjectInput _objectInput) throws IOException, ClassNotFoundException {
      delegate.readExternal(_objectInput);
    }

    public void writeExternal(ObjectOutput _objectOutput) throws IOException {
      delegate.writeExternal(_objectOutput);
    }
  }
}
