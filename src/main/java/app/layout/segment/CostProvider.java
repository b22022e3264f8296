package app.layout.segment;

/**
 * Lays cost areas over the partition before the router searches, and writes into each cell what
 * its areas mean for paths through it.
 */
abstract class CostProvider
{
  private RoutingContext context;
  private ClassFlags costAreas;

  public void initialize(RoutingContext engine, ClassFlags dynamicCosts)
  {
    this.context = engine;
    this.costAreas = dynamicCosts;
  }

  public abstract void annotate(Cell cell);

  RoutingContext getContext()
  {
    return context;
  }

  ClassFlags getCostAreas()
  {
    return costAreas;
  }
}
