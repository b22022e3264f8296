package graphml.deserialize;

import java.util.EventObject;

import org.w3c.dom.Node;

/**
 * Request propagated during deserialization to determine whether a certain
 * {@link DeserializationHandler} will be responsible for constructing the object.
 */
public final class DeserializationRequest extends EventObject {
  private final DeserializationContext context;
  private final Node node;
  private final Class targetType;
  private Object value;
  private boolean complete;

  /**
   * Class constructor.
   * @param source the Object that fires the event.
   */
  public DeserializationRequest(Object source, DeserializationContext context, Node node) {
    // No target type means setValue accepts a value of any type.
    this(source, context, node, null);
  }

  /**
   * Class constructor.
   * @param source the Object that fires the event.
   */
  public DeserializationRequest(Object source, DeserializationContext context, Node node, Class targetType) {
    super(source);
    this.context = context;
    this.node = node;
    this.targetType = targetType;
  }

  public Class getTargetType() {
    return targetType;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    // A null value, or a request without a target type, skips the type check.
    if ((null != targetType && null != value) && !targetType.isInstance(value)) {
      throw new IllegalArgumentException("Value needs to be of type "
          + targetType
          + ", but encountered "
          + value.getClass());
    }

    // Setting any value, null included, completes the request. That is how a handler claims it.
    this.value = value;
    setComplete(true);
  }

  public boolean isComplete() {
    return complete;
  }

  /**
   * Can be set directly to complete a request without storing a value.
   */
  public void setComplete(boolean complete) {
    this.complete = complete;
  }

  public DeserializationContext getContext() {
    return context;
  }

  public Node getNode() {
    return node;
  }
}
