package graphml.deserialize;

import java.util.EventObject;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Event whose listeners may contribute ValueHandlers to a result list.
 * Listeners add results through {@link CollectionEvent#addResult(ValueHandler)},
 * which also marks the event as handled.
 */
public final class CollectionEvent extends EventObject {
  private final DeserializationContext context;
  private final Element element;
  private final List results;
  private boolean handled;

  /**
   * Class constructor.
   * @param source the Object that fires the event.
   * @param context the current deserialization context.
   * @param element the DOM element being processed.
   * @param results the list that receives the added results.
   */
  public CollectionEvent(Object source, DeserializationContext context, Element element, List results) {
    super(source);
    this.context = context;
    this.element = element;
    // The list is stored as given and not copied, so results appear directly in the caller's list.
    this.results = results;
  }

  /**
   * Marks the event as handled and adds the given ValueHandler to the results
   */
  public void addResult(ValueHandler result) {
    // The event is marked handled before the add, so it counts as handled even if adding to the
    // list throws.
    setHandled(true);
    results.add(result);
  }

  /**
   * Returns the DOM Element of this event
   * @return the element
   */
  public Element getElement() {
    return element;
  }

  /**
   * Determines whether the event has been handled
   */
  public boolean isHandled() {
    return handled;
  }

  /**
   * Can also mark the event handled without adding any result, or clear the flag again.
   */
  public void setHandled(boolean handled) {
    this.handled = handled;
  }

  public DeserializationContext getContext() {
    return context;
  }
}
