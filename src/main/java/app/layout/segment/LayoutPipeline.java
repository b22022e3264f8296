/*
 * Gives the stage chain, built once and then reused: the inherited pipeline if there is one, else
 * a chain over a new LayoutContext running CrossingStage then SpacingStage.
 */
package app.layout.segment;

class LayoutPipeline extends LayoutBase {
  private StageChain pipeline;

  protected StageChain createPipeline(GraphProvider graph) {
    StageChain chain = new StageChain(graph, null);
    chain.add(new CrossingStage());
    chain.add(new SpacingStage());
    return chain;
  }

  public StageChain getPipeline() {
    if (pipeline == null) pipeline = super.getPipeline();
    if (pipeline == null) pipeline = createPipeline(new LayoutContext());
    return pipeline;
  }
}
