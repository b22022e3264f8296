package app.layout.segment;

import java.util.List;

/**
 * A partition extension that does nothing at any step; extensions override the steps they need.
 */
public abstract class PartitionExtensionAdapter
    implements PartitionExtension
{
  public void preparePartition(SearchConfiguration configuration, RoutingContext partition)
  {
  }

  /**
   * Empty bodies, so a subclass that overrides one step can still be called for every other step.
   */
  public void cellCreated(Cell cell)
  {
  }

  public void cellSubdivided(Cell cell, List parts)
  {
  }

  public void cellFinalized(Cell cell)
  {
  }

  public void cleanup()
  {
  }
}
