package app.layout.segment;

/**
 * Keys of the attributes that the router keeps in each cell.
 */
public interface CellKeys
{
  /** The nodes whose box, grown by the minimal node to edge distance, overlaps the cell. */
  Object PRIMARY_NODES = "CellKeys.PRIMARY_NODES";

  /** The nodes whose box itself overlaps the cell. */
  Object SECONDARY_NODES = "CellKeys.SECONDARY_NODES";

  /** The edge labels that lie over the cell. */
  Object LABELS = "CellKeys.LABELS";

  /** The cost factors of the edge labels that lie over the cell. */
  Object LABEL_COST_FACTORS = "CellKeys.LABEL_COST_FACTORS";
}
