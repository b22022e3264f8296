/*
 * Adapts an Accumulator core object to the public PartialLayouter interface and forwards every
 * call to that core. Graph, layouter and edge-router arguments go through GraphBase.unwrap to the
 * core types before the call. Layouters coming back from the core go through GraphBase.wrap to
 * become public Layouter objects. Primitive settings pass through unchanged. The nested router
 * does the same for a StraightLineEdgeRouterCore. The core goes to the AbstractLayoutStageImpl
 * superclass and is also kept in a typed field, so the superclass and this class act on the same
 * object.
 */
package com.intellij.openapi.graph.impl.layout.partial;

import app.geom.LayoutGraphModel;
import app.geom.partial.Accumulator;
import app.geom.partial.StraightLineEdgeRouterCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.partial.PartialLayouter;

public class PartialLayouterImpl extends AbstractLayoutStageImpl implements PartialLayouter
{
  /**
   * Exposes a StraightLineEdgeRouterCore as a PartialLayouter.StraightLineEdgeRouter, reusing the
   * general straight-line router wrapper for everything except doLayout.
   */
  public static class StraightLineEdgeRouterImpl 
    extends com.intellij.openapi.graph.impl.layout.router.StraightLineEdgeRouterImpl 
    implements PartialLayouter.StraightLineEdgeRouter 
  {
    /**
     * Typed reference to the same core handed to super, kept so doLayout can call the core without
     * a cast.
     */
    private final StraightLineEdgeRouterCore delegate;
    public StraightLineEdgeRouterImpl(StraightLineEdgeRouterCore delegee) 
    {
      super(delegee);
      this.delegate = delegee; 
    }
    
    /**
     * Overridden so the layout graph is unwrapped to a LayoutGraphModel and run by this typed core
     * directly.
     */
    @Override
    public void doLayout(LayoutGraph _layoutGraph) 
    {
      delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
    }
  }

  /**
   * Same object as the superclass's core; every method below reads and writes its settings through
   * it, and the wrapper holds no setting state of its own.
   */
  private final Accumulator delegate;
  public PartialLayouterImpl(Accumulator delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  /**
   * The public layouter is unwrapped to the core Layouter type before the core stores it;
   * getCoreLayouter below wraps the stored core layouter back into the public type.
   */
  @Override
  public void setCoreLayouter(Layouter _layouter)
  {this.delegate.setCoreLayouter((app.geom.Layouter)GraphBase.unwrap(_layouter, app.geom.Layouter.class));
  }


  @Override
  public Layouter getCoreLayouter()
  {return (Layouter)(Layouter) GraphBase.wrap(this.delegate.getCoreLayouter(), Layouter.class);
  }


 
  /**
   * The duration limit lives only in the core; the long value is forwarded as given, with no range
   * check here.
   */
  public long getMaximalDuration()
  {return this.delegate.getMaximalDuration();
  }


 
  public void setMaximalDuration(long _l)
  {this.delegate.setMaximalDuration(_l);
  }


 
  public boolean isRouteInterEdgesImmediatelyEnabled()
  {return this.delegate.isRouteInterEdgesImmediatelyEnabled();
  }


 
  public void setRouteInterEdgesImmediatelyEnabled(boolean _b)
  {this.delegate.setRouteInterEdgesImmediatelyEnabled(_b);
  }


 
  public boolean isPackComponentsEnabled()
  {return this.delegate.isPackComponentsEnabled();
  }


 
  public void setPackComponentsEnabled(boolean _b)
  {this.delegate.setPackComponentsEnabled(_b);
  }


 
  public boolean isFixedGroupResizingEnabled()
  {return this.delegate.isFixedGroupResizingEnabled();
  }


 
  public void setFixedGroupResizingEnabled(boolean _b)
  {this.delegate.setFixedGroupResizingEnabled(_b);
  }


 
  /**
   * The strategy is a byte code interpreted by the core; this wrapper does no validation, so any
   * byte value reaches the core.
   */
  public byte getPositioningStrategy()
  {return this.delegate.getPositioningStrategy();
  }


 
  public void setPositioningStrategy(byte _b)
  {this.delegate.setPositioningStrategy(_b);
  }


 
  public int getMinimalNodeDistance()
  {return this.delegate.getMinimalNodeDistance();
  }


 
  public void setMinimalNodeDistance(int _i)
  {this.delegate.setMinimalNodeDistance(_i);
  }


 
  public boolean isConsiderNodeAlignment()
  {return this.delegate.isConsiderNodeAlignment();
  }


 
  public void setConsiderNodeAlignment(boolean _b)
  {this.delegate.setConsiderNodeAlignment(_b);
  }


 
  /**
   * Answers by asking the core about the unwrapped LayoutGraphModel; the wrapper adds no checks of
   * its own.
   */
  public boolean canLayout(LayoutGraph _layoutGraph)
  {return this.delegate.canLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


  

  
  /**
   * Another byte setting forwarded without validation, like the positioning strategy.
   */
  public byte getComponentAssignmentStrategy()
  {
    return this.delegate.getComponentAssignmentStrategy();
  }


  public void setComponentAssignmentStrategy(byte _b)
  {
    this.delegate.setComponentAssignmentStrategy(_b);
  }


  
  public boolean isOrientationOptimizationEnabled()
  {
    return this.delegate.isOrientationOptimizationEnabled();
  }


  public void setOrientationOptimizationEnabled(boolean _b)
  {
    this.delegate.setOrientationOptimizationEnabled(_b);
  }


  /**
   * The edge-router pair mirrors the core-layouter pair: unwrap on set, wrap on get.
   */
  public Layouter getEdgeRouter()
  {return (Layouter)(Layouter) GraphBase.wrap(this.delegate.getEdgeRouter(), Layouter.class);
  }


  public void setEdgeRouter(Layouter _layouter)
  {this.delegate.setEdgeRouter((app.geom.Layouter)GraphBase.unwrap(_layouter, app.geom.Layouter.class));
  }


  
  /**
   * The routing strategy and the layout orientation below are byte codes kept and interpreted only
   * by the core.
   */
  public byte getEdgeRoutingStrategy()
  {
    return this.delegate.getEdgeRoutingStrategy();
  }


  
  public void setEdgeRoutingStrategy(byte _b)
  {
    this.delegate.setEdgeRoutingStrategy(_b);
  }


  
  public byte getLayoutOrientation()
  {
    return this.delegate.getLayoutOrientation();
  }


  
  public void setLayoutOrientation(byte _b)
  {
    this.delegate.setLayoutOrientation(_b);
  }


  
  public boolean isMirroringAllowed()
  {
    return this.delegate.isMirroringAllowed();
  }


  
  public void setMirroringAllowed(boolean _b)
  {
    this.delegate.setMirroringAllowed(_b);
  }


  
  /**
   * Full layout, run by the core on the unwrapped graph.
   */
  public void doLayout(LayoutGraph _layoutGraph)
  {this.delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


  
  /**
   * Separate core entry point from doLayout; both take the same unwrapped LayoutGraphModel and
   * differ only in which core method runs.
   */
  public void doPartialLayout(LayoutGraph _layoutGraph)
  {this.delegate.doPartialLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }


}
