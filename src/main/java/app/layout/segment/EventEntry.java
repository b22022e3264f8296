package app.layout.segment;

/**
 * The key of a queued item: its priority and the insertion counter that breaks ties.
 */
class EventEntry
{
  /**
   * The priority; entries with equal keys are told apart by order.
   */
  final double key;
  final int order;

  /**
   * The third argument is accepted only to pick this constructor.
   */
  EventEntry(double key, int order, Object access)
  {
    this.key = key;
    this.order = order;
  }
}
