package graphml.io.write;

import app.treemap.Graph2;

/**
 * The request that a {@link WriteContext} hands to each {@link GraphMLSerializer} in turn to
 * write one value, until one of them marks it handled.
 */
public class WriterContext {

  private final WriteContext context;

  private final Object value;

  /**
   * Starts false; TypedValueSerializer sets it only after writing.
   */
  private boolean handled;

  /**
   * The value may be null; no TypedValueSerializer marks such a request handled.
   */
  public WriterContext(final WriteContext context, final Object value) {
    this.context = context;
    this.value = value;
  }

  /**
   * The value to write.
   */
  public Object getValue() {
    return value;
  }

  public XmlWriter getWriter() {
    return context.getWriter();
  }

  public WriteContext getContext() {
    return context;
  }

  public Graph2 getGraph() {
    return context.getGraph();
  }

  public boolean isHandled() {
    return handled;
  }

  public void setHandled(final boolean handled) {
    this.handled = handled;
  }
}
