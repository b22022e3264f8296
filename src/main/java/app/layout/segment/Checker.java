package app.layout.segment;

/**
 * Tells whether a cluster's shared stretch is worth sharing: at least strength long, and passing
 * the check of its flags, the bits of the directions it runs in (see EdgeRouter's directions).
 */
abstract class Checker
{
  boolean check(Filter region, int strength)
  {
    // Too short a stretch fails before its directions are looked at.
    if (region.getWeight() < strength)
    {
      return false;
    }
    final double dx = region.getSecond().x - region.getFirst().x;
    final double dy = region.getSecond().y - region.getFirst().y;
    long flags = 0;
    // A diagonal stretch sets two bits, such as EAST and SOUTH; a stretch of one point sets none.
    flags |= dx > 0 ? 1L << EdgeRouter.EAST : dx < 0 ? 1L << EdgeRouter.WEST : 0;
    flags |= dy > 0 ? 1L << EdgeRouter.SOUTH : dy < 0 ? 1L << EdgeRouter.NORTH : 0;
    return check(flags);
  }

  protected abstract boolean check(long flags);
}
