/*
 * Wraps the delegate routing context in which one path search works. It exposes the search and its
 * configuration, the edges to route, the edge now being routed with its layout descriptor,
 * matching sets of source and target cells, and the search result. Getters wrap delegate values
 * into public types, and cell arguments are unwrapped to the delegate's Cell before being
 * forwarded. Apart from the delegate reference, this class adds no state of its own.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cell;
import app.layout.segment.RoutingContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearch;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class PathSearchContextImpl extends GraphBase implements PathSearchContext
{
  private final RoutingContext searchContextDelegate;

  public PathSearchContextImpl(final RoutingContext delegee)
  {
    super(delegee);
    this.searchContextDelegate = delegee;
  }


  public PathSearch getPathSearch()
  {
    return (PathSearch) GraphBase.wrap(searchContextDelegate.getPathSearch(), PathSearch.class);
  }


  public PathSearchConfiguration getConfiguration()
  {
    return (PathSearchConfiguration) GraphBase.wrap(searchContextDelegate.getConfiguration(), PathSearchConfiguration.class);
  }


  public com.intellij.openapi.graph.base.EdgeCursor getEdges()
  {
    // The cursor is obtained from the delegate and wrapped on each call; this class does not cache
    // it.
    return (com.intellij.openapi.graph.base.EdgeCursor) GraphBase.wrap(searchContextDelegate.getEdges(), com.intellij.openapi.graph.base.EdgeCursor.class);
  }


  public com.intellij.openapi.graph.base.Edge getCurrentEdge()
  {
    // Not cached here: the value reflects the delegate's current edge at the moment of the call.
    return (com.intellij.openapi.graph.base.Edge) GraphBase.wrap(searchContextDelegate.getCurrentEdge(), com.intellij.openapi.graph.base.Edge.class);
  }


  public EdgeLayoutDescriptor getCurrentEdgeLayoutDescriptor()
  {
    return (EdgeLayoutDescriptor) GraphBase.wrap(searchContextDelegate.getCurrentEdgeLayoutDescriptor(), EdgeLayoutDescriptor.class);
  }


  public int sourceCellCount()
  {
    return searchContextDelegate.sourceCellCount();
  }


  public void addSourceCell(PartitionCell _partitionCell)
  {
    // The cell is unwrapped and cast to the delegate's Cell, so a PartitionCell that does not
    // unwrap to Cell makes the cast throw ClassCastException; duplicates are not checked in this
    // class.
    searchContextDelegate.addSourceCell((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }


  public PartitionCell getSourceCell(int _i)
  {
    // The index goes to the delegate unchanged, without a bounds check here; sourceCellCount gives
    // the number of cells.
    return (PartitionCell) GraphBase.wrap(searchContextDelegate.getSourceCell(_i), PartitionCell.class);
  }


  public boolean isSourceCell(PartitionCell _partitionCell)
  {
    // Membership is decided by the delegate on the unwrapped Cell, not by comparing wrappers.
    return searchContextDelegate.isSourceCell((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }


  public PartitionCell getCombinedSourceCell()
  {
    // Returns the delegate's single combined source cell, wrapped; how it is built from the added
    // cells is left to the delegate.
    return (PartitionCell) GraphBase.wrap(searchContextDelegate.getCombinedSourceCell(), PartitionCell.class);
  }


  public int targetCellCount()
  {
    return searchContextDelegate.targetCellCount();
  }


  public void addTargetCell(PartitionCell _partitionCell)
  {
    // Mirrors addSourceCell for the target side, with the same unwrap-and-cast rule.
    searchContextDelegate.addTargetCell((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }


  public PartitionCell getTargetCell(int _i)
  {
    // Same index handling as getSourceCell, with no bounds check here; targetCellCount gives the
    // number of cells.
    return (PartitionCell) GraphBase.wrap(searchContextDelegate.getTargetCell(_i), PartitionCell.class);
  }


  public boolean isTargetCell(PartitionCell _partitionCell)
  {
    return searchContextDelegate.isTargetCell((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }


  public PartitionCell getCombinedTargetCell()
  {
    return (PartitionCell) GraphBase.wrap(searchContextDelegate.getCombinedTargetCell(), PartitionCell.class);
  }


  public PathSearchResult getPathSearchResult()
  {
    return (PathSearchResult) GraphBase.wrap(searchContextDelegate.getPathSearchResult(), PathSearchResult.class);
  }
}
