package app.graphml.io;

import app.table.CurvePath;

/**
 * Serializer for spline edge realizers.
 */
public class ImageRealizerHandler extends EdgeSerializerBase {

  public String getLocalName() {
    return "SplineEdge";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  /**
   * Nothing is added to the common parts of the base serializer; a spline has no element of its
   * own.
   */
  public Class getValueType() {
    return CurvePath.class;
  }
}
