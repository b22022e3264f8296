package app.layout.segment;

/**
 * Empty holder whose own constructor is private; other classes go through the
 * package constructor.
 */
class PrivateConstructorHolder
{
  private PrivateConstructorHolder()
  {
  }

  /**
   * The owner argument is accepted only to pick this constructor.
   */
  PrivateConstructorHolder(EmptyMarker owner)
  {
    this();
  }
}
