package app.graphml.io;

import app.graphml.NameResolver;
import graphml.deserialize.DeserializationContext;
import graphml.io.write.WriteContext;

/**
 * The class names of the documents are the names of the Java classes: they are written and read
 * back as they are.
 */
class ResourceWriter implements NameResolver {
  /**
   * The slot is not read; writing and reading each register a new resolver.
   */
  ResourceWriter(ReservedSlot unique) {
  }

  /**
   * Names map to themselves both ways, so a name written is the name read back; the context is not
   * consulted.
   */
  public String resolve(String name, WriteContext ctx) {
    return name;
  }

  public String resolve(String name, DeserializationContext ctx) {
    return name;
  }
}
