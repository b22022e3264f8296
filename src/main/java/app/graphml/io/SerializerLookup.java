package app.graphml.io;

import app.table.Label2;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.WriteContext;

/**
 * Holds the serializer for edge realizers that no serializer of the setup knows. When unknown
 * realizers are not to be refused, it writes their common parts as a polyline edge, which they
 * are read back as.
 */
final class SerializerLookup extends ShapeRealizerHandler {
  /**
   * One shared instance, since it has no state of its own.
   */
  private static final SerializerLookup CURRENT = new SerializerLookup();

  private SerializerLookup() {
  }

  static ValueSerializer current() {
    return CURRENT;
  }

  public boolean canWrite(Label2 object, WriteContext context) {
    // Writing is allowed only when this property is true; otherwise an unknown edge realizer has
    // no serializer.
    return GraphMLWriter.getBooleanProperty(context, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS");
  }
}
