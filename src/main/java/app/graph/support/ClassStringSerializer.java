/*
 * Turns strings into instances of a class by calling its one-String constructor, and turns
 * instances back into strings with toString.
 */
package app.graph.support;

/**
 * Serializer for classes that have a public Constructor with one
 * String parameter
 */
public class ClassStringSerializer extends ValueSerializer {

  private Class valueClass;

  public ClassStringSerializer(Class valueClass) {
    super(valueClass);
    this.valueClass = valueClass;
  }

  /**
   * The superclass is given stringClass, while parsing still builds valueClass instances.
   */
  public ClassStringSerializer(Class valueClass, Class stringClass) {
    super(stringClass);
    this.valueClass = valueClass;
  }

  /**
   * @inheritDoc
   */
  protected Object parse(String string) throws IllegalArgumentException {
      try {
          // The String class is loaded once and cached in the static field; a missing constructor,
          // or one that throws, surfaces as IllegalArgumentException.
          return valueClass.getConstructor(new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass}).newInstance(new Object[]{string});
      } catch (Exception e) {
          throw new IllegalArgumentException("Could not deserialize " + string + " " + e);
      }
  }

  /**
   * @inheritDoc
   */
  protected String format(Object object) throws IllegalArgumentException {
      return object.toString();
  }

  static Class stringClass;

  static Class loadClass(String name) {
      try {
      return Class.forName(name);
  } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
  }}
}
