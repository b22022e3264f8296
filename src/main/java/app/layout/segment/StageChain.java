package app.layout.segment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stages run one after the other over the routes of a router run, sharing the segments that the
 * graph provider keeps; once all have run, each is told to finish.
 */
class StageChain
{
  private final GraphProvider graph;
  private final List stages = new ArrayList();
  /** Held while the chain runs: the stages share what the provider keeps, one run at a time. */
  private final PrivateConstructorHolder lock = new PrivateConstructorHolder(null);

  /**
   * A chain over the provider, starting with the given stage; null for none.
   */
  StageChain(GraphProvider graph, LayoutStage2 first)
  {
    this.graph = graph;
    // With no first stage the chain stays empty until add is called.
    if (first != null)
    {
      stages.add(first);
    }
  }

  void add(LayoutStage2 stage)
  {
    stages.add(stage);
  }

  GraphProvider getGraph()
  {
    return graph;
  }

  void run(LayoutResult result)
  {
    synchronized (lock)
    {
      // Every stage applies before any stage finishes, so a finish sees the work of all the stages
      // that followed it.
      for (Iterator i = stages.iterator(); i.hasNext();)
      {
        ((LayoutStage2) i.next()).applyTo(result, this);
      }
      // The stages finish in the order they were added, after the last stage has applied.
      for (Iterator i = stages.iterator(); i.hasNext();)
      {
        ((LayoutStage2) i.next()).finish();
      }
    }
  }
}
