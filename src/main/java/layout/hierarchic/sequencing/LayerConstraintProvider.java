package layout.hierarchic.sequencing;

/**
 * Gives access to the layout data of edges and nodes.
 */
public interface LayerConstraintProvider {

  ColorItem getLayerItem(app.treemap.GraphNode node);

  /**
   * Callers read the source and target edge groups from the returned pair.
   */
  GroupPair getNodeItem(app.treemap.TreeEntry edge);
}
