package graphml.deserialize;

import java.io.IOException;

/**
 * This exception is thrown if an error occurs during the deserialization process.
 */
public class DeserializationException extends IOException {
  public static int loopGuard;

  public DeserializationException() {
    super();
  }

  public DeserializationException(String s) {
    super(s);
  }

  public DeserializationException(String s, Throwable t) {
    super(s);
    // The cause is attached with initCause, so it can be set only once. A later initCause call
    // throws IllegalStateException.
    this.initCause(t);
  }
}
