/*
 * Bridges listener registration between a DynamicPartition and the DynamicDecomposition interface.
 * The outer class forwards adding and removing listeners after unwrapping each one to a
 * DecompositionListener. The nested ListenerImpl works the other way: it presents a
 * DecompositionListener as a DynamicDecomposition.Listener. It forwards events for created,
 * subdivided and finalized cells, with each cell unwrapped to a Cell.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cell;
import app.layout.segment.DecompositionListener;
import app.layout.segment.DynamicPartition;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class DynamicDecompositionImpl extends GraphBase implements DynamicDecomposition
{
  private final DynamicPartition delegee;

  public DynamicDecompositionImpl(final DynamicPartition delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    // Registration goes through unwrap, so the listener passed in must unwrap to a
    // DecompositionListener or the cast fails.
    delegee.addDecompositionListener((DecompositionListener) GraphBase.unwrap(_listener, DecompositionListener.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    // Removal unwraps in the same way, so the delegate receives the unwrapped listener rather than
    // the wrapper that was passed in.
    delegee.removeDecompositionListener((DecompositionListener) GraphBase.unwrap(_listener, DecompositionListener.class));
  }

  public static class ListenerImpl extends GraphBase implements DynamicDecomposition.Listener
  {
    private final DecompositionListener listenerDelegee;

    public ListenerImpl(final DecompositionListener delegee)
    {
      super(delegee);
      this.listenerDelegee = delegee;
    }

    public void onCellCreated(PartitionCell _partitionCell)
    {
      listenerDelegee.cellCreated((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
    }

    /**
     * The list of resulting cells is passed on exactly as given; its elements are neither wrapped
     * nor unwrapped here.
     */
    public void onCellSubdivided(PartitionCell _partitionCell, List _list)
    {
      listenerDelegee.cellSubdivided((Cell) GraphBase.unwrap(_partitionCell, Cell.class), _list);
    }

    public void onCellFinalized(PartitionCell _partitionCell)
    {
      listenerDelegee.cellFinalized((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
    }
  }
}
