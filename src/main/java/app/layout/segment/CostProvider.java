package app.layout.segment;

/**
 * Registers areas of the plane that cost a path something to cross, and tells each cell of the
 * router's partition what lies over it. The router initializes each provider once per run, before
 * the path search, and has it annotate every cell.
 */
abstract class CostProvider
{
  private ClassFlags costAreas;

  public void initialize(final RoutingContext engine, final ClassFlags dynamicCosts)
  {
    costAreas = dynamicCosts;
  }

  ClassFlags getCostAreas()
  {
    return costAreas;
  }

  public abstract void annotate(Cell cell);
}
