package app.layout.segment;

/**
 * Takes part in making a router run's partition: it is handed the configuration and the partition
 * before the cells are made, hears of each cell (see DecompositionListener), and is told when the
 * run is over.
 */
public interface PartitionExtension
    extends DecompositionListener
{
  /**
   * The second argument is the run's routing context, here named partition.
   */
  void preparePartition(SearchConfiguration configuration, RoutingContext partition);

  void cleanup();
}
