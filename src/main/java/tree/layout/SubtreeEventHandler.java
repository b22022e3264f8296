package tree.layout;

/**
 * Layout stage bound to a placement scope whose change hook does nothing.
 */
class SubtreeEventHandler extends app.layout.stage.LayoutStageBase {
  private final PlacementScope scope;

  /**
   * Constructs a new handler.
   *
   * @param scope the scope in which this class is used
   * @param shadowGraph the layouter passed to the base stage
   */
  SubtreeEventHandler(final PlacementScope scope, final app.geom.Layouter shadowGraph) {
    // The scope is kept as a field, but onChange ignores the change and the deleted edges.
    super(shadowGraph);
    this.scope = scope;
  }

  /**
   * Deliberately empty, so a change on the graph has no effect at this stage.
   */
  protected void onChange(final app.geom.LayoutGraphModel layoutGraph, final app.treemap.EdgeList2 deletedEdges) {
  }
}
