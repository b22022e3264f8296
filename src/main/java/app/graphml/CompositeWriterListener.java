package app.graphml;

import graphml.io.write.WriteEvent;
import graphml.io.write.WriteException;
import graphml.io.write.WriterListener;
import graphml.io.write.WriterNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Relays each writer event to every registered listener in the order they were added; a listener
 * added twice is called twice.
 */
class CompositeWriterListener implements WriterNotifier, WriterListener
{
  /**
   * LinkedList is unsynchronized, so adding, removing and dispatching from several threads need
   * outside locking.
   */
  private List listeners = new LinkedList ();

  public void notifyStart (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      // Iterating over a copy lets a listener add or remove listeners during dispatch without a
      // ConcurrentModificationException; such changes apply from the next event on.
      final List l = new ArrayList (listeners);

      // An exception from one listener stops delivery to the rest and propagates to the caller.
      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyStart (e);
    }
  }



  public void notifyFinish (final WriteEvent e) throws WriteException
  {
    // Same copy-then-dispatch pattern as notifyStart; every notify method below follows it.
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyFinish (e);
    }

  }



  public void notifyNode (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyNode (e);
    }

  }



  public void notifyEdge (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyEdge (e);
    }

  }



  public void notifyGroup (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGroup (e);
    }

  }



  public void notifyPort (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyPort (e);
    }

  }



  public void notifyGraph (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyGraph (e);
    }

  }



  public void notifyKey (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyKey (e);
    }

  }



  public void notifyDefault (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyDefault (e);
    }

  }



  public void notifyDescription (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyDescription (e);
    }

  }



  public void notifyUndirected (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyUndirected (e);
    }

  }



  public void notifyLabel (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyLabel (e);
    }
  }



  public void notifyData (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyData (e);
    }
  }



  public void notifyDocument (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyDocument (e);
    }

  }



  public void notifyAttribute (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyAttribute (e);
    }
  }



  public void notifyComplete (final WriteEvent e) throws WriteException
  {
    if (listeners != null)
    {
      final List l = new ArrayList (listeners);

      for (Iterator it = l.iterator (); it.hasNext (); )
        ((WriterListener) it.next ()).notifyComplete (e);
    }
  }


  /**
   * Adds a listener to this composite listener.
   *
   * @param l WriterListener
   */
  public void addListener (final WriterListener l)
  {
    // l must not be null: LinkedList stores it, and the next dispatch would throw a
    // NullPointerException when calling it.
    listeners.add (l);
  }


  /**
   * Removes a WriterListener from this composite listener.
   *
   * @param l WriterListener
   */
  public void removeListener (final WriterListener l)
  {
    // Removes only the first occurrence; with no match the call does nothing.
    listeners.remove (l);
  }

}
