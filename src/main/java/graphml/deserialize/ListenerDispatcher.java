/*
 * Keeps an ordered list of DeserializationListeners and forwards each event to them. There is one
 * dispatch method for each callback of DeserializationListener, and all of them follow the same
 * pattern. The same object serves as the ListenerRegistry, so registering and dispatching share
 * one list. Listeners are called in the order they were added.
 */
package graphml.deserialize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
  * Helper class that delegates listener events to registered listeners
 */
class ListenerDispatcher implements ListenerRegistry {
  /**
   * A LinkedList keeps insertion order and allows duplicates. A listener added twice therefore
   * receives each event twice.
   */
  private List listeners;

  //Class Constructor
  public ListenerDispatcher() {
    // The list is created here and never replaced in this class, so the null checks in the
    // dispatch methods do not skip dispatching for an instance built by this constructor.
    this.listeners = new LinkedList();
  }

  /**
   * Every dispatchOnEvent method works the same way: take a snapshot of the listeners, then call
   * the matching callback on each in registration order with the same event object.
   */
  public void dispatchOnEventI(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      // Iterating over an ArrayList copy means a listener may add or remove listeners during the
      // callback without causing a ConcurrentModificationException. The change takes effect from
      // the next dispatch on, so a listener removed now still receives the current event.
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        // There is no try/catch, so a DeserializationException from one listener ends the loop and
        // reaches the caller. The remaining listeners miss the event.
        dl.onEventI(e);
      }
    }
  }

  public void dispatchOnEventB(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventB(e);
      }
    }
  }

  public void dispatchOnEventK(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventK(e);
      }
    }
  }

  public void dispatchOnEventO(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventO(e);
      }
    }
  }

  public void dispatchOnEventJ(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventJ(e);
      }
    }
  }

  public void dispatchOnEventL(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventL(e);
      }
    }
  }

  public void dispatchOnEventF(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventF(e);
      }
    }
  }

  public void dispatchOnEventC(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventC(e);
      }
    }
  }

  public void dispatchOnEventA(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventA(e);
      }
    }
  }

  public void dispatchOnEventG(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventG(e);
      }
    }
  }

  public void dispatchOnEventM(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventM(e);
      }
    }
  }

  public void dispatchOnEventP(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventP(e);
      }
    }
  }

  public void dispatchOnEventH(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventH(e);
      }
    }
  }

  public void dispatchOnEventD(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventD(e);
      }
    }
  }

  public void dispatchOnEventE(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventE(e);
      }
    }
  }

  /**
   * Last of the sixteen dispatch methods, and identical in form to the others. Adding a callback
   * to DeserializationListener needs a matching method here as well.
   */
  public void dispatchOnEventN(ElementEvent e) throws DeserializationException {
    if (listeners != null) {
      for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
        final DeserializationListener dl = (DeserializationListener) it.next();

        dl.onEventN(e);
      }
    }
  }

  /**
   * This method will add the given
   * listener to the list of registered listeners
   * @param listener the listener to be added
   */
  public void addListener(DeserializationListener listener) {
    // There is no duplicate check, so each call appends one more entry.
    this.listeners.add(listener);
  }

  /**
   * This method will remove the given listener and no
   * events will be delegated to it from now on
   * @param listener the listener which should be removed
   */
  public void removeListener(DeserializationListener listener) {
    // List.remove takes out only the first equal entry. A listener added twice stays registered
    // once, and removing a listener that was never added changes nothing.
    this.listeners.remove(listener);
  }

}
