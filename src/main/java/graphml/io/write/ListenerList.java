/*
 * Passes every write event on to all registered WriterListener instances, acting as one
 * WriterNotifier for the whole write. Each of the sixteen notify methods follows the same steps:
 * copy the current list, then call the same-named method on every listener in the copy. Adding and
 * removing change only the live list, so they take effect from the next event on.
 */
package graphml.io.write;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ListenerList implements WriterNotifier {

  /**
   * A LinkedList keeps insertion order and allows duplicates, so a listener added twice is called
   * twice for each event.
   */
  private List listeners = new LinkedList();

  public void notifyNodeStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      // Iterating a snapshot copy means a listener that adds or removes listeners inside its
      // callback causes no ConcurrentModificationException; the change applies to the next event,
      // not this one.
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        // Listeners run in registration order; a WriteException from one leaves the loop at once,
        // so the listeners after it miss this event.
        l.notifyNodeStart(e);
      }
    }
  }

  public void notifyNodeEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        // Every listener gets the same WriteEvent object, so any change one listener makes to it
        // is seen by the listeners after it.
        l.notifyNodeEnd(e);
      }
    }
  }

  public void notifyEdgeStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyEdgeStart(e);
      }
    }
  }

  public void notifyGraphStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyGraphStart(e);
      }
    }
  }

  public void notifyGraphEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyGraphEnd(e);
      }
    }
  }

  public void notifyEdgeEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyEdgeEnd(e);
      }
    }
  }

  public void notifyPortStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyPortStart(e);
      }
    }
  }

  public void notifyPortEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyPortEnd(e);
      }
    }
  }

  public void notifyGroupStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyGroupStart(e);
      }
    }
  }

  public void notifyGroupEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyGroupEnd(e);
      }
    }
  }

  public void notifyLabelStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyLabelStart(e);
      }
    }
  }

  public void notifyLabelEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyLabelEnd(e);
      }
    }
  }

  public void notifyDataStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyDataStart(e);
      }
    }
  }

  public void notifyDataEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyDataEnd(e);
      }
    }
  }

  public void notifyHeaderStart(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyHeaderStart(e);
      }
    }
  }

  /**
   * The copy is made even when no listener is registered, so every event costs one ArrayList
   * allocation.
   */
  public void notifyHeaderEnd(final WriteEvent e) throws WriteException {
    if (this.listeners != null) {
      final Iterator it = new ArrayList(this.listeners).iterator();
      while (it.hasNext()) {
        final WriterListener l = (WriterListener) it.next();
        l.notifyHeaderEnd(e);
      }
    }
  }

  /**
   * A null listener is stored like any other and throws NullPointerException at the next
   * notification.
   */
  public void addListener(final WriterListener l) {
    this.listeners.add(l);
  }

  /**
   * Uses equals and removes only the first occurrence; removing a listener that is not in the list
   * does nothing.
   */
  public void removeListener(final WriterListener l) {
    this.listeners.remove(l);
  }

}
