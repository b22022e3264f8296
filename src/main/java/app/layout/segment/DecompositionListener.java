package app.layout.segment;

import java.util.List;

/**
 * Told how a partition comes about: each cell as it is made, each cell that is cut into others,
 * and each cell that is cut no further.
 */
public interface DecompositionListener
{
  void cellCreated(Cell cell);

  /**
   * parts are the cells the given cell is cut into.
   */
  void cellSubdivided(Cell cell, List parts);

  /**
   * The cell is cut no further; CostProvider annotates cells here.
   */
  void cellFinalized(Cell cell);
}
