package graphml.io.write;

import java.io.IOException;

/**
 * Thrown when a graph cannot be written as GraphML.
 */
public class WriteException extends IOException {

  /**
   * An IOException, so callers that catch I/O failures catch this too.
   */
  public WriteException(final String message) {
    super(message);
  }

  public WriteException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
