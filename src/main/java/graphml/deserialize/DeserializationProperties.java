/*
 * Groups string key constants under one interface. Each constant has a distinct value, so the keys
 * can live together in one map without colliding, and code can refer to them through the interface
 * name.
 */
package graphml.deserialize;

public interface DeserializationProperties {
  public static final String CURRENT_SCOPE =
      "y.io.graphml.input.DeserializationProperties.CURRENT_SCOPE";

  public static final String GRAPHML_CORE_NAMESPACE =
      "y.io.graphml.input.DeserializationProperties.GRAPHML_CORE_NAMESPACE";

  public static final String IGNORE_UNKNOWN_REALIZERS =
      "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS";

  public static final String IGNORE_RESOURCE_ERRORS =
      "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS";

  public static final String IGNORE_PORTS =
      "y.io.graphml.input.DeserializationProperties.IGNORE_PORTS";
}
