package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cell;
import app.layout.segment.bW;
import app.layout.segment.bk;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class DynamicDecompositionImpl extends GraphBase implements DynamicDecomposition
{
  private final bk delegee;

  public DynamicDecompositionImpl(final bk delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * Adding a listener uses the delegate's b(bW) and removing uses a(bW). Swapping them would
   * register a listener where a removal was meant.
   */
  public void addDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.b((bW) GraphBase.unwrap(_listener, bW.class));
  }

  public void removeDynamicDecompositionListener(DynamicDecomposition.Listener _listener)
  {
    delegee.a((bW) GraphBase.unwrap(_listener, bW.class));
  }

  /**
   * Lets a delegate-side listener be used wherever the public Listener type is expected. Each
   * event unwraps the cell and forwards it.
   */
  public static class ListenerImpl extends GraphBase implements DynamicDecomposition.Listener
  {
    private final bW listenerDelegee;

    public ListenerImpl(final bW delegee)
    {
      super(delegee);
      this.listenerDelegee = delegee;
    }

    public void onCellCreated(PartitionCell _partitionCell)
    {
      listenerDelegee.b((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
    }

    /**
     * The list of resulting cells is passed on as given, without wrapping its elements.
     */
    public void onCellSubdivided(PartitionCell _partitionCell, List _list)
    {
      listenerDelegee.a((Cell) GraphBase.unwrap(_partitionCell, Cell.class), _list);
    }

    public void onCellFinalized(PartitionCell _partitionCell)
    {
      listenerDelegee.a((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
    }
  }
}
