package app.layout.segment;

/**
 * An element of an EventQueue2: the queue keeps the item's heap entry in handle, which is null
 * while the item is not queued.
 */
class QueueItem
{
  IndexedPair handle;

  /**
   * An item marked as not queued loses its heap entry.
   */
  void setQueued(boolean queued)
  {
    // Marking an item queued changes nothing; only the queue sets handle.
    if (!queued)
    {
      handle = null;
    }
  }
}
