/*
 * Declares sixteen callbacks, each taking an ElementEvent that carries the current context and DOM
 * element, and each allowed to throw DeserializationException. ListenerDispatcher has one dispatch
 * method per callback and calls it on every registered listener, so an implementation has to
 * provide all sixteen even when it reacts to only some of them.
 */
package graphml.deserialize;

import java.util.EventListener;

/**
 * This interface describes a listener
 * for events dispatched during deserialization.
 * Each method may throw a {@link DeserializationException} to signal an error.
 * @see ElementEvent
 */
public interface DeserializationListener extends EventListener {
  /**
   * An exception thrown from any callback here propagates out of the dispatcher, so the listeners
   * registered after this one do not see that event.
   */
  void onEventI(ElementEvent e) throws DeserializationException;

  void onEventB(ElementEvent e) throws DeserializationException;

  void onEventK(ElementEvent e) throws DeserializationException;

  void onEventO(ElementEvent e) throws DeserializationException;

  void onEventJ(ElementEvent e) throws DeserializationException;

  void onEventL(ElementEvent e) throws DeserializationException;

  void onEventF(ElementEvent e) throws DeserializationException;

  void onEventC(ElementEvent e) throws DeserializationException;

  void onEventA(ElementEvent e) throws DeserializationException;

  void onEventG(ElementEvent e) throws DeserializationException;

  void onEventM(ElementEvent e) throws DeserializationException;

  void onEventP(ElementEvent e) throws DeserializationException;

  void onEventH(ElementEvent e) throws DeserializationException;

  void onEventD(ElementEvent e) throws DeserializationException;

  void onEventE(ElementEvent e) throws DeserializationException;

  void onEventN(ElementEvent e) throws DeserializationException;
}
