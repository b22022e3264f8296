package graphml.io.write;

import java.util.EventObject;

/**
 * Event passed to {@link WriterListener}s while a document is written.
 */
public class WriteEvent extends EventObject {

  private final WriteContext context;

  public WriteEvent(final Object source, final WriteContext context) {
    super(source);
    this.context = context;
  }

  /**
   * The context of the write, whose element is the one the event is about.
   */
  public WriteContext getContext() {
    // getElement reads the path when it is called, not when the event was made.
    return context;
  }
}
