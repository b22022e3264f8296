package graphml.io.write;

/**
 * An attribute of a key declaration: its name, namespace (null for none) and value.
 */
public class SerializedProperty {

  private final String name;

  /**
   * Null for a plain attribute, as GraphmlProperty passes for attr.name and attr.type.
   */
  private final String namespace;

  private final String value;

  public SerializedProperty(final String name, final String namespace, final String value) {
    this.name = name;
    this.namespace = namespace;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getNamespace() {
    return namespace;
  }

  public String getValue() {
    return value;
  }
}
