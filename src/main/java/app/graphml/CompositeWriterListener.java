/*
 * Fans writer events out to a list of registered WriterListeners. It is both the listener that a
 * writer calls and the notifier that holds the registrations. Every notify method forwards the
 * same WriteEvent unchanged to each registered listener, in the order the listeners were added.
 * Each dispatch iterates over a snapshot of the list, so callbacks may add or remove listeners
 * without breaking the loop in progress.
 */
package app.graphml;

import graphml.io.write.WriteEvent;
import graphml.io.write.WriteException;
import graphml.io.write.WriterListener;
import graphml.io.write.WriterNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class CompositeWriterListener implements WriterNotifier, WriterListener
{
  /**
   * Registrations in insertion order. Duplicates are allowed, so a listener added twice is called
   * twice per event, and one removeListener call drops only its first occurrence.
   */
  private List listeners = new LinkedList ();

  public void notifyHeaderStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      // Snapshot the list first: iterating the LinkedList directly would throw
      // ConcurrentModificationException if a listener called addListener or removeListener from
      // inside its callback.
      final List l = new ArrayList (listeners);

      // No exception is caught, so a WriteException or runtime exception from one listener
      // propagates at once and the listeners after it miss this event.
      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyHeaderStart (e);
    }
  }



  public void notifyHeaderEnd (final WriteEvent e) throws WriteException
  {
    // Same copy-then-dispatch pattern as notifyHeaderStart; every notify method below follows it.
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyHeaderEnd (e);
    }

  }



  public void notifyNodeStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyNodeStart (e);
    }

  }



  public void notifyEdgeStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyEdgeStart (e);
    }

  }



  public void notifyGroupStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGroupStart (e);
    }

  }



  public void notifyPortStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyPortStart (e);
    }

  }



  public void notifyGraphStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGraphStart (e);
    }

  }



  public void notifyLabelStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyLabelStart (e);
    }

  }



  public void notifyDataEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyDataEnd (e);
    }

  }



  public void notifyNodeEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyNodeEnd (e);
    }

  }



  public void notifyEdgeEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyEdgeEnd (e);
    }

  }



  public void notifyLabelEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyLabelEnd (e);
    }
  }



  public void notifyDataStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyDataStart (e);
    }
  }



  public void notifyGraphEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGraphEnd (e);
    }

  }



  public void notifyPortEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyPortEnd (e);
    }
  }



  public void notifyGroupEnd (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGroupEnd (e);
    }
  }


  /**
   * Adds a listener to this composite listener.
   *
   * @param l WriterListener
   */
  public void addListener (final WriterListener l)
  {
    // Takes effect from the next notify call, because a dispatch already running iterates its own
    // copy of the list.
    listeners.add (l);
  }


  /**
   * Removes a WriterListener from this composite listener.
   *
   * @param l WriterListener
   */
  public void removeListener (final WriterListener l)
  {
    // Finds the listener with equals and removes only the first match; removing a listener that
    // was never added changes nothing. A dispatch already under way still reaches it.
    listeners.remove (l);
  }

}
