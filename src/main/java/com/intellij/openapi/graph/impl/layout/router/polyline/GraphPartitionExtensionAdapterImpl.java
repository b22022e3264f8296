/*
 * Abstract base that forwards three cell callbacks (created, subdivided, finalized), partition
 * preparation and cleanup to a PartitionExtensionAdapter. Each PartitionCell is unwrapped to Cell,
 * and the configuration and partition are unwrapped to SearchConfiguration and RoutingContext.
 * Being abstract, it can only be used through a subclass.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SearchConfiguration;
import app.layout.segment.PartitionExtensionAdapter;
import app.layout.segment.Cell;
import app.layout.segment.RoutingContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtensionAdapter;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

public abstract class GraphPartitionExtensionAdapterImpl extends GraphBase implements GraphPartitionExtensionAdapter
{
  private final PartitionExtensionAdapter delegate;

  public GraphPartitionExtensionAdapterImpl(final PartitionExtensionAdapter delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public void onCellCreated(PartitionCell _partitionCell)
  {
    // The cast throws ClassCastException if the cell does not unwrap to a Cell.
    delegate.cellCreated((Cell)unwrap(_partitionCell,Cell.class));
  }

  /**
   * Only the cell is unwrapped; the list goes to the delegate as given.
   */
  public void onCellSubdivided(PartitionCell _partitionCell, List _list)
  {
    delegate.cellSubdivided((Cell)unwrap(_partitionCell,Cell.class),_list);
  }

  public void onCellFinalized(PartitionCell _partitionCell)
  {
    delegate.cellFinalized((Cell)unwrap(_partitionCell,Cell.class));
  }

  public void preparePartition(PathSearchConfiguration _pathSearchConfiguration, GraphPartition _graphPartition)
  {
    // Here the GraphPartition must unwrap to a RoutingContext, not to some partition type, or the
    // cast fails.
    delegate.preparePartition((SearchConfiguration)unwrap(_pathSearchConfiguration,SearchConfiguration.class),(RoutingContext)unwrap(_graphPartition,RoutingContext.class));
  }

  public void cleanup()
  {
    delegate.cleanup();
  }
}
