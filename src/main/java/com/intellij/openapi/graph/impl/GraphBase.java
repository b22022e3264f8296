package com.intellij.openapi.graph.impl;

import com.intellij.openapi.graph.impl.view.Mouse2DEventImpl;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Base of the adapters that show a model object through an API interface. wrap builds the adapter
 * for a model object, unwrap hands back the model object; two adapters are equal when their
 * delegates are.
 */
public class GraphBase {
  /**
   * equals, hashCode and toString all dereference this, so a null delegate makes them throw
   * NullPointerException.
   */
  private final Object delegate;

  /**
   * The adapters of this package and below, by the model class their constructor takes.
   */
  private static Map<Class<?>, List<Constructor<?>>> adapters;

  public GraphBase(final Object delegate) {
    this.delegate = delegate;
  }

  /**
   * The adapter of type type for the runtime class of o: an array element by element, an object
   * that is already of that type (Object.class takes any) as it is, null as null.
   */
  public static Object wrap(final Object o, final Class type) {
    // An object already of the wanted type comes back untouched, so wrapping an adapter again
    // gives the same adapter. With Object.class, every non-null value comes back unchanged.
    if (o == null || type.isInstance(o)) {
      return o;
    }
    // Arrays are rebuilt element by element. For example, a model array of three nodes wrapped to
    // Node[].class becomes a new Node[3] holding three fresh adapters.
    if (type.isArray() && o.getClass().isArray()) {
      final Object result = Array.newInstance(type.getComponentType(), Array.getLength(o));
      for (int i = 0; i < Array.getLength(o); i++) {
        Array.set(result, i, wrap(Array.get(o, i), type.getComponentType()));
      }
      return result;
    }
    // Each call builds a new adapter, so two wraps of one object are not == but are equal.
    final Constructor<?> adapter = adapterFor(o.getClass(), type);
    if (adapter == null) {
      throw new ClassCastException("no adapter shows " + o.getClass().getName() + " as " + type.getName());
    }
    try {
      return adapter.newInstance(o);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The model object behind an adapter (a mouse event's adapter is no GraphBase), arrays element by element into type's element type; any
   * other object as it is.
   */
  public static Object unwrap(final Object o, final Class type) {
    if (o instanceof GraphBase) {
      return ((GraphBase) o).delegate;
    }
    if (o instanceof Mouse2DEventImpl) {
      return ((Mouse2DEventImpl) o).getDelegate();
    }
    // The isInstance check returns arrays that already have the target type as they are, without
    // copying.
    if (o != null && type.isArray() && o.getClass().isArray() && !type.isInstance(o)) {
      final Object result = Array.newInstance(type.getComponentType(), Array.getLength(o));
      for (int i = 0; i < Array.getLength(o); i++) {
        Array.set(result, i, unwrap(Array.get(o, i), type.getComponentType()));
      }
      return result;
    }
    return o;
  }

  /**
   * The constructor of the adapter of type type whose parameter is the nearest supertype of
   * model, searched class first, then its interfaces.
   */
  private static Constructor<?> adapterFor(final Class<?> model, final Class<?> type) {
    // Breadth-first from the model's class: its superclass and interfaces come a level later. The
    // first constructor whose declaring class fits type wins.
    final Map<Class<?>, List<Constructor<?>>> all = adapters();
    final Deque<Class<?>> open = new ArrayDeque<>();
    final Set<Class<?>> seen = new HashSet<>();
    open.add(model);
    while (!open.isEmpty()) {
      final Class<?> c = open.poll();
      // A type reached along several paths, such as a shared interface, is checked only once.
      if (!seen.add(c)) {
        continue;
      }
      for (Constructor<?> constructor : all.getOrDefault(c, Collections.emptyList())) {
        if (type.isAssignableFrom(constructor.getDeclaringClass())) {
          return constructor;
        }
      }
      if (c.getSuperclass() != null) {
        open.add(c.getSuperclass());
      }
      Collections.addAll(open, c.getInterfaces());
    }
    return null;
  }

  /**
   * Synchronized lazy scan. The class walk runs at most once, and later calls return the cached
   * map.
   */
  private static synchronized Map<Class<?>, List<Constructor<?>>> adapters() {
    if (adapters == null) {
      final Map<Class<?>, List<Constructor<?>>> found = new HashMap<>();
      for (String name : adapterNames()) {
        final Class<?> c;
        try {
          // Passing false here means loading a candidate runs none of its static initialisers.
          c = Class.forName(name, false, GraphBase.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
          continue;
        }
        // Only public, concrete classes can be built through their constructors by wrap.
        if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) {
          continue;
        }
        for (Constructor<?> constructor : c.getConstructors()) {
          final Class<?>[] parameters = constructor.getParameterTypes();
          // Only one-argument constructors taking an object count. They are keyed by that
          // parameter type, so several adapters may share a key.
          if (parameters.length == 1 && !parameters[0].isPrimitive()) {
            found.computeIfAbsent(parameters[0], k -> new ArrayList<>()).add(constructor);
          }
        }
      }
      adapters = found;
    }
    return adapters;
  }

  /**
   * The names of the classes ending in Impl (nested ones too) in this package and below, read from
   * the class folder or the jar that holds it.
   */
  private static List<String> adapterNames() {
    final String base = GraphBase.class.getPackage().getName().replace('.', '/');
    final List<String> names = new ArrayList<>();
    try {
      // This class's own file shows whether the package lies in a folder or inside a jar.
      final URI uri = GraphBase.class.getResource("GraphBase.class").toURI();
      if ("jar".equals(uri.getScheme())) {
        // A jar URI is read through a zip file system, which is closed again after the walk.
        try (FileSystem jar = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
          collect(jar.getPath("/" + base), base, names);
        }
      } else {
        // In a folder, the parent of GraphBase.class is this package's directory.
        collect(Paths.get(uri).getParent(), base, names);
      }
    } catch (IOException | URISyntaxException e) {
      throw new IllegalStateException(e);
    }
    return names;
  }

  private static void collect(final Path root, final String base, final List<String> names) throws IOException {
    try (Stream<Path> files = Files.walk(root)) {
      // Backslashes become slashes so Windows paths give the same names. For example,
      // base/NodeImpl.class loses its six-character .class and becomes
      // com.intellij.openapi.graph.impl.base.NodeImpl.
      files.map(p -> root.relativize(p).toString().replace('\\', '/'))
          .filter(p -> p.endsWith("Impl.class"))
          .forEach(p -> names.add((base + "/" + p.substring(0, p.length() - 6)).replace('/', '.')));
    }
  }

  /**
   * Only delegates are compared, so two different adapter classes over one object are equal.
   */
  public boolean equals(final Object o) {
    return o instanceof GraphBase && delegate.equals(((GraphBase) o).delegate);
  }

  public int hashCode() {
    return delegate.hashCode();
  }

  public String toString() {
    return delegate.toString();
  }
}
