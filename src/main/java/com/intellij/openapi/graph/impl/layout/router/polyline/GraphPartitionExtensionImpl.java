/*
 * Concrete counterpart of the adapter class: forwards the three cell callbacks, partition
 * preparation and cleanup to a PartitionExtension. Before each call, cell arguments are unwrapped
 * to Cell, and lists pass through unchanged.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SearchConfiguration;
import app.layout.segment.Cell;
import app.layout.segment.PartitionExtension;
import app.layout.segment.RoutingContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtension;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

public class GraphPartitionExtensionImpl extends GraphBase implements GraphPartitionExtension
{
  /**
   * Kept with its concrete type so each callback reaches the extension without a cast.
   */
  private final PartitionExtension delegate;

  public GraphPartitionExtensionImpl(final PartitionExtension delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public void onCellCreated(PartitionCell _partitionCell)
  {
    delegate.cellCreated((Cell)unwrap(_partitionCell,Cell.class));
  }

  public void onCellSubdivided(PartitionCell _partitionCell, List _list)
  {
    // The list is not unwrapped, so its elements reach the delegate in whatever form the caller
    // built them.
    delegate.cellSubdivided((Cell)unwrap(_partitionCell,Cell.class),_list);
  }

  public void onCellFinalized(PartitionCell _partitionCell)
  {
    delegate.cellFinalized((Cell)unwrap(_partitionCell,Cell.class));
  }

  /**
   * The configuration and the partition are unwrapped to SearchConfiguration and RoutingContext
   * before forwarding.
   */
  public void preparePartition(PathSearchConfiguration _pathSearchConfiguration, GraphPartition _graphPartition)
  {
    delegate.preparePartition((SearchConfiguration)unwrap(_pathSearchConfiguration,SearchConfiguration.class),(RoutingContext)unwrap(_graphPartition,RoutingContext.class));
  }

  /**
   * Forwarded without arguments; any per-run state release is the delegate's own.
   */
  public void cleanup()
  {
    delegate.cleanup();
  }
}
