package app.layout.segment;

/**
 * A partition extension that registers areas of the plane that cost a path something to cross, in
 * the partition's cost areas, and tells each cell that the partition finishes what lies over it.
 */
abstract class CostProvider
    extends PartitionExtensionAdapter
{
  private ClassFlags costAreas;

  public void preparePartition(SearchConfiguration configuration, RoutingContext partition)
  {
    // Binds to the partition's own cost areas, so whatever annotate registers lands in this
    // partition.
    initialize(partition, partition.getCostAreas());
  }

  public void initialize(final RoutingContext engine, final ClassFlags dynamicCosts)
  {
    costAreas = dynamicCosts;
  }

  ClassFlags getCostAreas()
  {
    return costAreas;
  }

  /**
   * Runs once a cell is cut no further, so annotate only ever sees final cells.
   */
  public void cellFinalized(Cell cell)
  {
    annotate(cell);
  }

  public abstract void annotate(Cell cell);

  public void cleanup()
  {
    // Drops the partition between runs; getCostAreas returns null until the next preparePartition.
    costAreas = null;
  }
}
