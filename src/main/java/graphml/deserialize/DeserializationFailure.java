package graphml.deserialize;

/**
 * Indicates that deserialization could not be handled by the appropriate
 * DeserializationHandler
 */
public class DeserializationFailure extends DeserializationException {
  /**
   * Subclass for the case where no handler completed the request. Catch DeserializationException
   * to cover it as well.
   */
  public DeserializationFailure() {
  }

  public DeserializationFailure(String s) {
    super(s);
  }

  public DeserializationFailure(String s, Exception ex) {
    super(s, ex);
  }
}
