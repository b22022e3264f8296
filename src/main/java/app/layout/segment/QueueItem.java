package app.layout.segment;

/**
 * An element of an EventQueue2: the queue keeps the item's heap entry in handle, which is null
 * while the item is not queued.
 */
class QueueItem
{
  IndexedPair handle;
  private boolean queued;

  void setQueued(boolean queued)
  {
    this.queued = queued;
  }

  boolean isQueued()
  {
    return queued;
  }
}
