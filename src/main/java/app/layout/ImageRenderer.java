package app.layout;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageDelegate;
import app.geom.MultiStageLayouter;
import app.layout.stage.ConfigurableStage;

/**
 * Base of the layouters whose core algorithm, {@link #applyLayout}, runs inside the stages of a
 * MultiStageLayouter. Besides the built-in stages it holds the layout stage, a
 * {@link ConfigurableStage} that runs outermost and hides from the core the parallel edges, the
 * group nodes and, when asked, the nodes that are not selected; the self-loops are the edge stage's.
 */
public abstract class ImageRenderer extends MultiStageLayouter {

  private final ConfigurableStage layoutStage = new ConfigurableStage();

  protected ImageRenderer() {
    // Added once here; every setter below configures this same stage.
    addPostStage(layoutStage);
  }

  /**
   * The core algorithm.
   */
  protected abstract void applyLayout(LayoutGraphModel graph);

  /**
   * Whether the core algorithm can lay out the graph that reaches it through the stages.
   */
  protected abstract boolean canLayoutGraph(LayoutGraphModel graph);

  /**
   * The stages call this with the graph they have reduced; subclasses implement applyLayout rather
   * than this.
   */
  protected void layoutCore(LayoutGraphModel graph) {
    applyLayout(graph);
  }

  protected boolean canLayoutCore(LayoutGraphModel graph) {
    return canLayoutGraph(graph);
  }

  public LayoutStageDelegate getLayoutStage() {
    return layoutStage;
  }

  protected void setSelectedOnly(boolean selectedOnly) {
    layoutStage.setSelectedOnly(selectedOnly);
  }

  protected void setDirected(boolean directed) {
    layoutStage.setDirected(directed);
  }

  protected void setConsistent(boolean consistent) {
    layoutStage.setConsistent(consistent);
  }

  protected void setOrthogonal(boolean orthogonal) {
    layoutStage.setOrthogonal(orthogonal);
  }

  protected void setParallelEdgeStageEnabled(boolean enabled) {
    layoutStage.setParallelEdges(enabled);
  }

  protected void setGroupHidingEnabled(boolean enabled) {
    layoutStage.setGroupHiding(enabled);
  }

  /**
   * The self-loops are hidden and routed by the edge stage.
   */
  protected void setSelfLoopStageEnabled(boolean enabled) {
    // This switches the edge stage, not the layout stage.
    setEdgeEnabled(enabled);
  }
}
