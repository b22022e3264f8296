package graphml.io.write;

/**
 * Adds the data serializers it provides to the keys of a document being written.
 */
public interface SerializerProvider {
  /**
   * Adds each serializer through addSerializer, together with the scope it writes for.
   */
  void register(GraphmlObject keys);
}
