package com.intellij.openapi.graph.view.tabular;

import com.intellij.openapi.graph.io.graphml.input.DeserializationEvent;
import com.intellij.openapi.graph.io.graphml.output.SerializationEvent;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public interface TableStyle {
  /**
   * The same six getters appear again in SimpleStyle, and each takes the realizer being styled.
   */
  Stroke getBorderLineType(NodeRealizer _nodeRealizer);
  Color getBorderLineColor(NodeRealizer _nodeRealizer);
  Color getBorderFillColor(NodeRealizer _nodeRealizer);
  Stroke getLineType(NodeRealizer _nodeRealizer);
  Color getLineColor(NodeRealizer _nodeRealizer);
  Color getFillColor(NodeRealizer _nodeRealizer);

  interface SimpleStyleDeserializer {
    /**
     * The deserializer declares no checked exceptions.
     */
    void onHandleDeserialization(DeserializationEvent _deserializationEvent);
  }

  interface SimpleStyleSerializer {
    /**
     * The serializer may throw any Throwable, so callers have to handle a wider range of failures
     * than on the deserializing side.
     */
    void onHandleSerialization(SerializationEvent _serializationEvent) throws Throwable;
  }

  /**
   * Has its own copy of the six TableStyle getters, because it does not extend TableStyle.
   */
  interface SimpleStyle {
    Stroke getBorderLineType(NodeRealizer _nodeRealizer);
    Color getBorderLineColor(NodeRealizer _nodeRealizer);
    Color getBorderFillColor(NodeRealizer _nodeRealizer);
    Stroke getLineType(NodeRealizer _nodeRealizer);
    Color getLineColor(NodeRealizer _nodeRealizer);
    Color getFillColor(NodeRealizer _nodeRealizer);
    /**
     * These match the signatures of java.io.Externalizable, but SimpleStyle does not extend that
     * interface.
     */
    void readExternal(ObjectInput _objectInput) throws IOException, ClassNotFoundException;
    void writeExternal(ObjectOutput _objectOutput) throws IOException;
  }
}
