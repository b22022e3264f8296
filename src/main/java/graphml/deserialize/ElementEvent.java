package graphml.deserialize;

import java.util.EventObject;

import org.w3c.dom.Element;

/**
 * Event carrying the deserialization context and the DOM element being processed.
 */
public class ElementEvent extends EventObject {
  /**
   * The context and element are fixed when the event is created. Listeners all see the same
   * objects and cannot replace them.
   */
  private final DeserializationContext context;
  private final Element element;

  /**
   * Class constructor.
   * @param source the Object that fires the event.
   * @param ctx the current deserialization context.
   * @param element the DOM element being processed.
   */
  public ElementEvent(Object source, DeserializationContext ctx, Element element) {
    super(source);
    this.context = ctx;
    this.element = element;
  }

  /**
   * Returns the context associated with the source document
   * @return the currently active DeserializationContext
   */
  public DeserializationContext getContext() {
    return context;
  }

  /**
   * Returns the DOM Element of this event
   * @return the element
   */
  public Element getElement() {
    return element;
  }
}
