package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.router.segment.SearchConfiguration;
import app.layout.router.segment.SegmentCell;
import app.layout.router.segment.PartitionExtension;
import app.layout.router.segment.RoutingPartition;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtension;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

/**
 * Presents a PartitionExtension as a GraphPartitionExtension. The cell callbacks and cleanup
 * forward one to one.
 */
public class GraphPartitionExtensionImpl extends GraphBase implements GraphPartitionExtension
{
  private final PartitionExtension delegate;

  public GraphPartitionExtensionImpl(final PartitionExtension delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public void onCellCreated(PartitionCell _partitionCell)
  {
    delegate.cellCreated((SegmentCell)unwrap(_partitionCell,SegmentCell.class));
  }

  /**
   * Only the cell is unwrapped. The list reaches the delegate unchanged.
   */
  public void onCellSubdivided(PartitionCell _partitionCell, List _list)
  {
    delegate.cellSubdivided((SegmentCell)unwrap(_partitionCell,SegmentCell.class),_list);
  }

  public void onCellFinalized(PartitionCell _partitionCell)
  {
    delegate.cellFinalized((SegmentCell)unwrap(_partitionCell,SegmentCell.class));
  }

  /**
   * The configuration and the partition are unwrapped to SearchConfiguration and RoutingPartition
   * before forwarding.
   */
  public void preparePartition(PathSearchConfiguration _pathSearchConfiguration, GraphPartition _graphPartition)
  {
    delegate.preparePartition((SearchConfiguration)unwrap(_pathSearchConfiguration,SearchConfiguration.class),(RoutingPartition)unwrap(_graphPartition,RoutingPartition.class));
  }

  public void cleanup()
  {
    delegate.cleanup();
  }
}
