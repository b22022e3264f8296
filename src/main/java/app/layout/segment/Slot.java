/*
 * Keeps one pending path state and a running shared length. absorb merges another state into it,
 * adds the overlap of their lengths and keeps whatever part is left over.
 */
package app.layout.segment;

/**
 * Holds a path state together with the length that it shares with the path
 * states absorbed so far.
 */
class Slot
{
  private PathState segment;
  private int length;

  public Slot(int length)
  {
    this(length, null);
  }

  public Slot(int length, PathState segment)
  {
    this.length = length;
    this.segment = segment;
  }

  public int getLength()
  {
    return length;
  }

  public PathState getSegment()
  {
    return segment;
  }

  public boolean hasSegment()
  {
    return segment != null;
  }

  public void absorb(PathState ps)
  {
    // An empty slot simply takes ps and adds nothing to length.
    if (segment == null)
    {
      segment = ps;
      if (!EdgeRouter.flag)
      {
        return;
      }
    }
    // States that cannot merge are dropped without changes. Example: holding 5 and absorbing 3
    // adds 3 and shortens the held state to 2. Holding 3 and absorbing 5 replaces it with a copy
    // of ps of length 2. Equal lengths clear it.
    if (ps != null && segment.canMerge(ps))
    {
      final int oldEftLength = segment.getLength();
      final int newEftLength = ps.getLength();
      final int commonLength = Math.min(oldEftLength, newEftLength);
      length += commonLength;
      if (newEftLength > commonLength)
      {
        segment = new PathState(PathState.originOf(ps), PathState.directionOf(ps),
                                PathState.previousOf(ps), newEftLength - commonLength);
        if (!EdgeRouter.flag)
        {
          return;
        }
      }
      if (oldEftLength > commonLength)
      {
        segment.setLength(oldEftLength - commonLength);
        if (!EdgeRouter.flag)
        {
          return;
        }
      }
      segment = null;
    }
  }
}
