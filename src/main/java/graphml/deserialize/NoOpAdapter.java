package graphml.deserialize;

/**
 * {@link DeserializationListener} that implements all events to do nothing. Can be used as
 * superclass for {@link DeserializationListener} implementations that are not at all interested in
 * all types of events.
 */
public class NoOpAdapter implements DeserializationListener {
  /**
   * No operation.
   */
  public void onEventI(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventB(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventK(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventO(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventJ(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventL(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventF(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventC(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventA(ElementEvent event) throws DeserializationException {
  }

  /**
   * No operation.
   */
  public void onEventG(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventM(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventP(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventH(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventD(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventE(ElementEvent event) {
  }

  /**
   * No operation.
   */
  public void onEventN(ElementEvent event) {
  }
}
