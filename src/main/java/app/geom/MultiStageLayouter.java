package app.geom;

import app.graph.support.BoolDataValue;
import diagram.routing.ComponentStage;
import app.geom.support.EdgeStage;
import app.geom.support.LayoutKeys;
import app.table.ConstantTable2;
import app.treemap.Handle;
import app.treemap.Graph2;
import app.treemap.TreeAccess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classes derived from MultiStageLayouter are special Layouters that implement layout
 * algorithms as a sequence of LayoutStages. This allows flexible arrangement of various
 * layout algorithms.
 */
public abstract class MultiStageLayouter implements Layouter {
  //hide the size checked flag from outside
  private static final String NODE_SIZE_CHECKED_KEY = "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";
  //the special layout stages

  private LayoutStageDelegate nodeStage;
  private LayoutStageDelegate portStage;
  private LayoutStageDelegate labelStage;
  private LayoutStageDelegate mirrorStage;
  private LayoutStageDelegate orientationStage;
  private LayoutStageDelegate componentStage;
  private LayoutStageDelegate edgeStage;
  
  //enable state of special layout stages
  boolean portsEnabled = true;
  boolean nodeEnabled = true;
  boolean labelEnabled = true;
  boolean mirrorEnabled = false;
  boolean orientationEnabled = true;
  boolean componentsEnabled = false;
  boolean edgeEnabled = true;
  //additional stages of the layout algorithm
  List postStages = new ArrayList(5);
  List preStages = new ArrayList(5);
  // base value combined with per-method constants
  private static final long KEY_BASE = ConstantTable2.merge(2350117893066613436L, -1296125738634755606L, null).advance(99403945547094L);

  /**
   * Initializes special layout stages.
   */
  public MultiStageLayouter() {
    // The node stage starts as an identity stage, so enabling it changes nothing until another
    // stage is set.
    nodeStage = new IdentityStage();
    portStage = new PortStage();
    labelStage = new LabelStage();
    mirrorStage = new MirrorStage();
    orientationStage = new OrientationStage();
    componentStage = new ComponentStage();
    ((ComponentStage)componentStage).setMode(0L);
    edgeStage = new EdgeStage();
  }

  /**
   * Derived classes must implement this method to perform the layout algorithm.
   */
  protected abstract void layoutCore(LayoutGraphModel p0);

  /**
   * Derived classes must implement this method to determine whether the core algorithm
   * layouter (without stages) can handle a graph.
   */
  protected abstract boolean canLayoutCore(LayoutGraphModel p0);

  /**
   * This convenience method ensures that no nodes with zero size are present in a graph.
   */
  private void checkNodeSizes(LayoutGraphModel g) {
    ensureNodeSizes(g,g);
  }

  /**
   * This method ensures that no group or normal node has size of zero.
   */
  private void ensureNodeSizes(TreeAccess g, LayoutSource ls) {
    boolean z = LayoutGraphModel.flag;
    // Without a per-node size-check entry, every node counts as unchecked.
    Handle sizeChecked = g.entryFor(LayoutKeys.SIZE_CHECK_KEY);
    if(sizeChecked==null) {
      sizeChecked = BoolDataValue.of(Boolean.FALSE); }
    for(Iterator it = g.nodeIterator(); it.hasNext();)
    {
      Object n = it.next();
      try {
	      // Nodes marked as checked skip only the plain size test. The group size test runs for
	      // every node.
	      if(!sizeChecked.getBool(n)) { checkNodeSize(ls,n); if(!z) continue; }
	      checkGroupNodeSize(ls,n); if(z) break;
      } catch(IllegalArgumentException e) { throw e; }
    }
  }
  
  /**
   * This method throws an exception if the node has width or height of zero.
   */
  protected void checkNodeSize(LayoutSource ls, Object n) throws IllegalArgumentException {
    long adv = KEY_BASE ^ 0x4eaea9ce9ebbL;
    Bounds bds = ls.locate(n);
    try {
	    // Zero is tested on the width and height of the located bounds. Any nonzero value,
	    // negative included, passes.
	    if((bds.getWidth()==0) || (bds.getHeight()==0))
	      throw new IllegalArgumentException("Graph contains nodes with zero width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * This method throws an exception if the group node has width or height of zero.
   */
  protected void checkGroupNodeSize(LayoutSource ls, Object n) throws IllegalArgumentException {
    long adv = KEY_BASE ^ 0x3e7063f29f1eL;
    Bounds bds = ls.locate(n);
    try {
	    if((bds.getWidth()==0) || (bds.getHeight()==0))
	      throw new IllegalArgumentException("Graph contains group nodes with zero width/height: " +
	                                  "Please enlarge those nodes manually or by using MinNodeSizeStage.");
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * Adds the LayoutStage as a post processor.
   */
  public void addPostStage(LayoutStageDelegate stage) { postStages.add(stage); }

  /**
   * Adds the LayoutStage as a pre processor.
   */
  public void addPreStage(LayoutStageDelegate stage) { preStages.add(stage); }

  /**
   * Removes a LayoutStage, whether it was added as pre- or post-processor.
   */
  public void removeStage(LayoutStageDelegate stage) {
    // Only the first occurrence is removed from each list. A stage added twice to the same list
    // stays once.
    int ind = postStages.indexOf(stage);
    try {
	    if(ind>=0) postStages.remove(ind);
	    ind = preStages.indexOf(stage);
	    if(ind>=0) preStages.remove(ind);
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * Returns the component stage.
   */
  public LayoutStageDelegate getComponentStage() { return componentStage; }

  /**
   * Sets the component stage.
   */
  public void setComponentStage(LayoutStageDelegate cs) { componentStage = cs; }

  /**
   * Returns the node stage.
   */
  public LayoutStageDelegate getNodeStage() { return nodeStage; }

  /**
   * Sets the node stage.
   */
  public void setNodeStage(LayoutStageDelegate ns) { nodeStage = ns; }

  /**
   * Returns the port stage.
   */
  public LayoutStageDelegate getPortStage() { return portStage; }     

  /**
   * Sets the port stage.
   */
  public void setPortStage(LayoutStageDelegate ps) { portStage = ps; }

  /**
   * Returns the label stage.
   */
  public LayoutStageDelegate getLabelStage() { return labelStage; }

  /**
   * Sets the label stage.
   */
  public void setLabelStage(LayoutStageDelegate ls) { labelStage = ls; }

  public LayoutStageDelegate getFlipStage() { return mirrorStage; }

  /**
   * Sets the flip stage.
   */
  public void setFlipStage(LayoutStageDelegate fs) { mirrorStage = fs; }

  public LayoutStageDelegate getEdgeStage() { return edgeStage; }

  /**
   * Sets the edge stage.
   */
  public void setEdgeStage(LayoutStageDelegate es) { edgeStage = es; }

  /**
   * Returns the orientation stage.
   */
  public LayoutStageDelegate getOrientationStage() { return orientationStage; }

  /**
   * Sets the orientation stage.
   */
  public void setOrientationStage(LayoutStageDelegate os) { orientationStage = os; }

  /**
   * Enables or disables the orientation stage.
   */
  public void setOrientationEnabled(boolean b) { orientationEnabled = b; }

  /**
   * Sets the orientation of this layouter. This is a convenience method to eventually use
   * the layout stage responsible for this.
   */
  public void setOrientation(byte op) {
    long adv = KEY_BASE ^ 0x78cc4c39cdbeL;
    try {
	    // The call does nothing when the orientation stage has been replaced by another type, even
	    // for out-of-range values.
	    if(!(orientationStage instanceof OrientationStage)) return;
	    // Only 0 to 3 are accepted. Any other value reaches the throw below.
	    switch(op) {
		    case 0:
		    case 1:
		    case 2:
		    case 3:
		      try {
			      ((OrientationStage)orientationStage).setOrientation(op);
			      if(LayoutGraphModel.flag) break;
			      return;
		      } catch(IllegalArgumentException e) { throw e; }
		    default: break;
	    }
	    throw new IllegalArgumentException("Invalid layout orientation value: "+op);
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * Returns the direction that is used by the orientation stage.
   */
  public byte getOrientation() { 
    try {
	    // Returns 0 when the orientation stage is not an OrientationStage.
	    return (orientationStage instanceof OrientationStage) ? ((OrientationStage)orientationStage).getOrientation() : 0; 
    } catch(IllegalArgumentException e) { throw e; }
  }    

  /**
   * Returns whether the orientation stage is enabled.
   */
  public boolean getOrientationEnabled() { return orientationEnabled; }

  /**
   * Enables or disables the node stage.
   */
  public void setNodeEnabled(boolean b) { nodeEnabled = b; }

  /**
   * Returns whether the node stage is enabled.
   */
  public boolean getNodeEnabled() { return nodeEnabled; }

  /**
   * Enables or disables the component stage.
   */
  public void setComponentsEnabled(boolean b) { componentsEnabled = b; }

  /**
   * Returns whether the component stage is enabled.
   */
  public boolean getComponentsEnabled() { return componentsEnabled; }

  /**
   * Returns whether the edge stage is enabled.
   */
  public boolean getEdgeEnabled() { return edgeEnabled; }

  /**
   * Enables or disables the edge stage.
   */
  public void setEdgeEnabled(boolean b) { edgeEnabled = b; }

  /**
   * Enables or disables the label stage.
   */
  public void setLabelEnabled(boolean b) { labelEnabled = b; }

  /**
   * Returns whether the label stage is enabled.
   */
  public boolean getLabelEnabled() { return labelEnabled; }

  /**
   * Enables or disables the port stage.
   */
  public void setPortsEnabled(boolean b) { portsEnabled = b; }

  /**
   * Returns whether the port stage is enabled.
   */
  public boolean getPortsEnabled() { return portsEnabled; }

  /**
   * Enables or disables mirroring.
   */
  public void setMirrorEnabled(boolean b) { mirrorEnabled = b; }

  /**
   * Returns whether the mirror stage is enabled.
   */
  public boolean getMirrorEnabled() { return mirrorEnabled; }

  /**
   * This method disables all layout stages.
   */
  public void disableAllStages() {
    // Only the enable flags are cleared. The stage objects and the pre and post stage lists are
    // kept, so core runs alone with any added pre/post stages still applied.
    mirrorEnabled = false;
    portsEnabled = false;
    componentsEnabled = false;
    nodeEnabled = false;
    labelEnabled = false;
    orientationEnabled = false;
    edgeEnabled = false;
  }

  // Helper method that builds a stage chain out of both built-ins and the layout stages added by the user
  // Returns the layouter on top of the layouter stack.
  private Layouter buildStageChain() {
    boolean z = LayoutGraphModel.flag;
    Layouter lastStage=new LayouterAdapter(this);

    // "Pre" Stages
    preStageBlock:
    {
      // Pre stages are walked from the end, so the first one added ends up outermost among them
      // and runs before the later ones. Example: preStages [A, B] gives A -> B -> core.
      int i=preStages.size()-1;
      for(;i>=0;i--) {
        LayoutStageDelegate stage = (LayoutStageDelegate) preStages.get(i);
        stage.setCoreLayouter(lastStage); lastStage = stage;
        try {
	        if(z) break preStageBlock;
        } catch(IllegalArgumentException e) { throw e; }
      }
      // The port stage wraps all pre stages, so it runs before them. It is skipped when ports are
      // disabled.
      try {
	      if(!portsEnabled) break preStageBlock;
      } catch(IllegalArgumentException e) { throw e; }
      portStage.setCoreLayouter(lastStage); lastStage = portStage;
    }
    // Built-ins
    if(nodeEnabled)
    {
      nodeStage.setCoreLayouter(lastStage); lastStage = nodeStage;
    }
    if(orientationEnabled)
    {
      orientationStage.setCoreLayouter(lastStage); lastStage = orientationStage;
    }
    if(componentsEnabled)
    {
      componentStage.setCoreLayouter(lastStage); lastStage = componentStage;
    }
    if(labelEnabled)
    {
      labelStage.setCoreLayouter(lastStage); lastStage = labelStage;
    }
    if(mirrorEnabled)
    {
      mirrorStage.setCoreLayouter(lastStage); lastStage = mirrorStage;
    }
    if(edgeEnabled)
    {
      edgeStage.setCoreLayouter(lastStage); lastStage = edgeStage;
    }
    // Post-stages
    {
      int i="".length();
      while(i<postStages.size()) {
        LayoutStageDelegate stage = (LayoutStageDelegate) postStages.get(i);
        stage.setCoreLayouter(lastStage); lastStage = stage;
        try {
	        if(z) break;
        } catch(IllegalArgumentException e) { throw e; }
        i++;
        try {
	        if(z) break;
        } catch(IllegalArgumentException e) { throw e; }
      }
    }

    return lastStage;
  }

  /**
   * Perform layout on a graph.
   */
  public void doLayout(LayoutGraphModel g) {
    long adv = KEY_BASE ^ 0x6a22c10facf9L;
    boolean scc = "".length()<"".length();
    // The marker entry tells nested layouters that sizes were already checked. Only the call that
    // set it removes it again, so an outer caller's marker survives an inner layout.
    if(g.entryFor(NODE_SIZE_CHECKED_KEY)==null) {
      checkNodeSizes(g);
      g.addDataProvider(NODE_SIZE_CHECKED_KEY, BoolDataValue.of(Boolean.TRUE));
      scc = true;
    }

    Layouter lastStage = buildStageChain();
    try {
	    lastStage.doLayout(g);
	    if(scc)
	      g.removeDataProvider(NODE_SIZE_CHECKED_KEY);
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * Perform layout on a graph given by its structure and its layout source.
   */
  public void doLayoutGraph(TreeAccess g, LayoutSource ls) {
    long adv = KEY_BASE ^ 0x7ad7018f0cb7L;
    boolean scc = "".length()<"".length();
    try {
	    // A marker is only stored when the graph is a Graph2. For other TreeAccess implementations
	    // the sizes are checked on every call.
	    if(g.entryFor(NODE_SIZE_CHECKED_KEY)==null) {
	      ensureNodeSizes(g,ls);
	      
	      if(g instanceof Graph2) 
	      {
		      Graph2 dpg = (Graph2) g;
		      dpg.addDataProvider(NODE_SIZE_CHECKED_KEY, BoolDataValue.of(Boolean.TRUE));
		      scc = true;
	      }
	    }

	    StageChainLayouter layouter = new StageChainLayouter(buildStageChain());
	    layouter.applyLayout(g,ls);
	    if(scc && (g instanceof Graph2))
	      ((Graph2)g).removeDataProvider(NODE_SIZE_CHECKED_KEY);
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * The graph serves as both structure and layout source.
   */
  public LayoutSource layout(LayoutGraphModel g) {
    return layoutGraph(g,g);
  }
    
  /**
   * Perform layout on a graph.
   */
  public LayoutSource layoutGraph(TreeAccess g, LayoutSource ls) {
    long adv = KEY_BASE ^ 0x14ba59e3a864L;
    boolean scc = "".length()<"".length();
    try {
	    if(g.entryFor(NODE_SIZE_CHECKED_KEY)==null) {
	      ensureNodeSizes(g,ls);
	      if(g instanceof Graph2) {
	        Graph2 dpg = (Graph2) g;
	        dpg.addDataProvider(NODE_SIZE_CHECKED_KEY, BoolDataValue.of(Boolean.TRUE));
	        scc = true;
	      }
	    }
    
	    StageChainLayouter sc = new StageChainLayouter(buildStageChain());
	    LayoutSource res = sc.computeLayout(g,ls);
	    try {
		    if(scc && (g instanceof Graph2))
		      ((Graph2)g).removeDataProvider(NODE_SIZE_CHECKED_KEY);
	    } catch(IllegalArgumentException e) { throw e; }
	    return res;
    } catch(IllegalArgumentException e) { throw e; }
  }

  /**
   * This method determines whether an algorithm can handle a graph.
   */
  public boolean canLayout(LayoutGraphModel g) {
    long adv = KEY_BASE ^ 0x691f95c96377L;
    try {
	    // A zero-sized node makes this return false rather than throw, unlike the layout methods.
	    if(g.entryFor(NODE_SIZE_CHECKED_KEY)==null)
	      try { checkNodeSizes(g); } catch(IllegalArgumentException e) { return false; }
    } catch(IllegalArgumentException e) { throw e; }
    Layouter lastStage = buildStageChain();
    return lastStage.canLayout(g);
  }

  // gives other classes access to the node size check
  static void prepareGraph(MultiStageLayouter obj, LayoutGraphModel g) { obj.checkNodeSizes(g); }

}
