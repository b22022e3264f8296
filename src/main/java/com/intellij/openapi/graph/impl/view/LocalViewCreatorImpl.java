/*
 * Puts a local-view builder and its option objects behind the public LocalViewCreator API. Each
 * class except FocusViewCreatorImpl keeps its builder in a final field and also passes it to
 * GraphBase, so both refer to one object. Calls run one way: API arguments are unwrapped to
 * builder types, the builder does the work, and results are wrapped back to API types. The
 * abstract base covers the layouter, the two graphs and node and edge lookup between them. Nested
 * classes expose per-kind settings, and the focus subclasses add focus sets and triggers on the
 * same builder.
 */
package com.intellij.openapi.graph.impl.view;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.table.AncestorGroupsBuilder;
import app.table.CommonParentGroupBuilder;
import app.table.EdgeGroupBuilder;
import app.table.FocusViewBuilder;
import app.table.FolderContentsBuilder;
import app.table.LocalViewBuilder;
import app.table.NeighborhoodBuilder;
import app.table.SourceAndTargetBuilder;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.LocalViewCreator;
import com.intellij.openapi.graph.view.ViewMode;

import java.util.Iterator;

/**
 * Base adapter for LocalViewCreator over a LocalViewBuilder. Nodes and edges are unwrapped to GraphNode and TreeEntry on the
 * way in, and results are wrapped back to Node, Edge, Graph2D or Layouter.
 */
public abstract class LocalViewCreatorImpl extends GraphBase implements LocalViewCreator
{
  /**
   * Set once in the constructor and never reassigned, so every forwarding call reaches the builder
   * that GraphBase also holds.
   */
  private final LocalViewBuilder localViewCreatorDelegate;

  public LocalViewCreatorImpl(final LocalViewBuilder delegee)
  {
    // Java requires the super call to come first, so the typed field can only be assigned after
    // GraphBase has the builder.
    super(delegee);
    this.localViewCreatorDelegate = delegee;
  }

  public Layouter getLayouter()
  {
    return(Layouter)GraphBase.wrap(localViewCreatorDelegate.getLayouter(),Layouter.class);
  }

  public void setLayouter(final Layouter _layouter)
  {
    // The fully qualified name is required because the simple name Layouter already means the
    // imported API interface. Unqualified, the cast would target the wrong type.
    localViewCreatorDelegate.setLayouter((app.geom.Layouter)GraphBase.unwrap(_layouter, app.geom.Layouter.class));
  }

  public void updateViewGraph()
  {
    // Takes no arguments and returns nothing, so there is nothing to wrap and the call goes
    // straight to the builder.
    localViewCreatorDelegate.updateViewGraph();
  }

  public Graph2D getModel()
  {
    // Wraps to Graph2D, as getViewGraph does for the other graph, so callers of either getter see
    // the same API type.
    return(Graph2D)GraphBase.wrap(localViewCreatorDelegate.getModel(),Graph2D.class);
  }

  public Graph2D getViewGraph()
  {
    return(Graph2D)GraphBase.wrap(localViewCreatorDelegate.getViewGraph(),Graph2D.class);
  }

  /**
   * Converts a node in one direction and getViewNode in the other. Both return wrapped Node
   * values, so callers never see GraphNode.
   */
  public Node getModelNode(final Node _node)
  {
    return(Node)GraphBase.wrap(localViewCreatorDelegate.getModelNode(
        (GraphNode)GraphBase.unwrap(_node, GraphNode.class)),Node.class);
  }

  public Node getViewNode(final Node _node)
  {
    // Uses the same unwrap, forward and wrap chain as getModelNode, but calls the builder's
    // view-side lookup.
    return(Node)GraphBase.wrap(localViewCreatorDelegate.getViewNode(
        (GraphNode)GraphBase.unwrap(_node, GraphNode.class)),Node.class);
  }

  /**
   * Edge counterpart of getModelNode, using TreeEntry as the unwrapped edge type.
   */
  public Edge getModelEdge(final Edge _edge)
  {
    return(Edge)GraphBase.wrap(localViewCreatorDelegate.getModelEdge(
        (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)),Edge.class);
  }

  public Edge getViewEdge(final Edge _edge)
  {
    // Uses the same TreeEntry unwrap as getModelEdge, so edges must convert to TreeEntry for both
    // directions.
    return(Edge)GraphBase.wrap(localViewCreatorDelegate.getViewEdge(
        (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)),Edge.class);
  }

  /**
   * Adapter over NeighborhoodBuilder for the Neighborhood settings. The int and byte values are forwarded without
   * range checks.
   */
  public static class NeighborhoodImpl extends GraphBase implements LocalViewCreator.Neighborhood
  {
    /**
     * Holds the same NeighborhoodBuilder that GraphBase receives, so the settings below act
     * directly on that builder.
     */
    private final NeighborhoodBuilder neighborhoodDelegate;

    public NeighborhoodImpl(final NeighborhoodBuilder delegee)
    {
      super(delegee);
      this.neighborhoodDelegate = delegee;
    }

    public int getMaximumGraphDistance()
    {
      // Nothing is cached here. Each getter reads the builder anew, so a change made through
      // another reference to the same builder shows up at once.
      return neighborhoodDelegate.getMaximumGraphDistance();
    }

    public void setMaximumGraphDistance(final int _i)
    {
      neighborhoodDelegate.setMaximumGraphDistance(_i);
    }

    public byte getNeighborhoodType()
    {
      return neighborhoodDelegate.getNeighborhoodType();
    }

    public void setNeighborhoodType(final byte _b)
    {
      // The byte goes through unchanged. Which codes are valid is decided by NeighborhoodBuilder,
      // not by this adapter.
      neighborhoodDelegate.setNeighborhoodType(_b);
    }

    public byte getEdgePolicy()
    {
      return neighborhoodDelegate.getEdgePolicy();
    }

    public void setEdgePolicy(final byte _b)
    {
      neighborhoodDelegate.setEdgePolicy(_b);
    }

    public boolean isHierarchyAware()
    {
      return neighborhoodDelegate.isHierarchyAware();
    }

    public void setHierarchyAware(final boolean _b)
    {
      neighborhoodDelegate.setHierarchyAware(_b);
    }

    public int getFocusedFolderPolicy()
    {
      // Unlike the other two policies, this one is an int, and it goes to the builder unchanged.
      return neighborhoodDelegate.getFocusedFolderPolicy();
    }

    public void setFocusedFolderPolicy(final int _i)
    {
      neighborhoodDelegate.setFocusedFolderPolicy(_i);
    }
  }

  /**
   * Adapter over CommonParentGroupBuilder exposing a single boolean flag.
   */
  public static class CommonParentGroupImpl extends GraphBase implements LocalViewCreator.CommonParentGroup
  {
    /**
     * Kept typed so the flag methods need no cast. It is the same object GraphBase holds.
     */
    private final CommonParentGroupBuilder commonParentGroupDelegate;

    public CommonParentGroupImpl(final CommonParentGroupBuilder delegee)
    {
      super(delegee);
      this.commonParentGroupDelegate = delegee;
    }

    public boolean isIncludeDescendants()
    {
      return commonParentGroupDelegate.isIncludeDescendants();
    }

    public void setIncludeDescendants(final boolean _b)
    {
      commonParentGroupDelegate.setIncludeDescendants(_b);
    }
  }

  /**
   * Adapter over AncestorGroupsBuilder exposing a single boolean flag.
   */
  public static class AncestorGroupsImpl extends GraphBase implements LocalViewCreator.AncestorGroups
  {
    /**
     * Same pattern as CommonParentGroupImpl: one typed reference to the builder that GraphBase
     * also receives.
     */
    private final AncestorGroupsBuilder ancestorGroupsDelegate;

    public AncestorGroupsImpl(final AncestorGroupsBuilder delegee)
    {
      super(delegee);
      this.ancestorGroupsDelegate = delegee;
    }

    public boolean isIncludeFocusNodes()
    {
      return ancestorGroupsDelegate.isIncludeFocusNodes();
    }

    public void setIncludeFocusNodes(final boolean _b)
    {
      ancestorGroupsDelegate.setIncludeFocusNodes(_b);
    }
  }

  /**
   * Adapter over EdgeGroupBuilder. The group id keys are arbitrary Objects and pass through wrap and unwrap as
   * Object.
   */
  public static class EdgeGroupImpl extends GraphBase implements LocalViewCreator.EdgeGroup
  {
    private final EdgeGroupBuilder edgeGroupDelegate;

    public EdgeGroupImpl(final EdgeGroupBuilder delegee)
    {
      super(delegee);
      this.edgeGroupDelegate = delegee;
    }

    public boolean isGroupByIdEnabled()
    {
      return edgeGroupDelegate.isGroupByIdEnabled();
    }

    public void setGroupByIdEnabled(final boolean _b)
    {
      edgeGroupDelegate.setGroupByIdEnabled(_b);
    }

    public byte getGroupByPolicy()
    {
      return edgeGroupDelegate.getGroupByPolicy();
    }

    public void setGroupByPolicy(final byte _b)
    {
      edgeGroupDelegate.setGroupByPolicy(_b);
    }

    public Object getSourceGroupidKey()
    {
      // Wrapping against Object.class leaves the declared return type as Object, so no cast is
      // needed and a caller gets whatever wrap produces.
      return GraphBase.wrap(edgeGroupDelegate.getSourceGroupIdKey(),Object.class);
    }

    public void setSourceGroupidKey(final Object _object)
    {
      // Unwrapping to Object means any key type is accepted. A wrapped key reaches the builder as
      // its underlying object.
      edgeGroupDelegate.setSourceGroupIdKey(GraphBase.unwrap(_object,Object.class));
    }

    public Object getTargetGroupidKey()
    {
      return GraphBase.wrap(edgeGroupDelegate.getTargetGroupIdKey(),Object.class);
    }

    public void setTargetGroupidKey(final Object _object)
    {
      // Mirrors setSourceGroupidKey for the target side with the same Object unwrap.
      edgeGroupDelegate.setTargetGroupIdKey(GraphBase.unwrap(_object, Object.class));
    }
  }

  /**
   * Adapter over SourceAndTargetBuilder exposing a single boolean flag.
   */
  public static class SourceAndTargetImpl extends GraphBase implements LocalViewCreator.SourceAndTarget
  {
    /**
     * Holds the SourceAndTargetBuilder whose one flag is exposed below.
     */
    private final SourceAndTargetBuilder sourceAndTargetDelegate;

    public SourceAndTargetImpl(final SourceAndTargetBuilder delegee)
    {
      super(delegee);
      this.sourceAndTargetDelegate = delegee;
    }

    public boolean isHierarchyAware()
    {
      return sourceAndTargetDelegate.isHierarchyAware();
    }

    public void setHierarchyAware(final boolean _b)
    {
      sourceAndTargetDelegate.setHierarchyAware(_b);
    }
  }

  /**
   * Adapter over FolderContentsBuilder.
   */
  public static class FolderContentsImpl extends GraphBase implements LocalViewCreator.FolderContents
  {
    private final FolderContentsBuilder folderContentsDelegate;

    public FolderContentsImpl(final FolderContentsBuilder delegee)
    {
      super(delegee);
      this.folderContentsDelegate = delegee;
    }

    public byte getFolderPolicy()
    {
      // The byte comes straight from the builder with no mapping to API constants.
      return folderContentsDelegate.getFolderPolicy();
    }

    public void setFolderPolicy(final byte _b)
    {
      folderContentsDelegate.setFolderPolicy(_b);
    }

    public boolean isInnerGraphBindingAllowed()
    {
      return folderContentsDelegate.isInnerGraphBindingAllowed();
    }

    public void setInnerGraphBindingAllowed(final boolean _b)
    {
      folderContentsDelegate.setInnerGraphBindingAllowed(_b);
    }
  }

  /**
   * Adds focus handling and triggers on top of the base creator. Passing the FocusViewBuilder to super means
   * every FocusViewBuilder is also a LocalViewBuilder, and both fields hold the same object.
   */
  public static abstract class AbstractLocalViewCreatorImpl extends LocalViewCreatorImpl implements LocalViewCreator.AbstractLocalViewCreator
  {
    /**
     * The superclass field holds this same object typed as LocalViewBuilder. This typed copy
     * exists only so the focus methods can call without a cast.
     */
    private final FocusViewBuilder abstractLocalViewCreatorDelegate;

    public AbstractLocalViewCreatorImpl(final FocusViewBuilder delegee)
    {
      super(delegee);
      this.abstractLocalViewCreatorDelegate = delegee;
    }

    public byte getElementType()
    {
      // Read-only here: there is no setter, so the element type is whatever the builder reports.
      return abstractLocalViewCreatorDelegate.getElementType();
    }

    public boolean isSingleFocus()
    {
      return abstractLocalViewCreatorDelegate.isSingleFocus();
    }

    public void setSingleFocus(final boolean _b)
    {
      abstractLocalViewCreatorDelegate.setSingleFocus(_b);
    }

    public int getTriggerDelay()
    {
      return abstractLocalViewCreatorDelegate.getTriggerDelay();
    }

    public void setTriggerDelay(final int _i)
    {
      abstractLocalViewCreatorDelegate.setTriggerDelay(_i);
    }

    public void addFocusEdge(final Edge _edge)
    {
      // Focus edges are unwrapped to TreeEntry, the same edge type the model and view edge lookups
      // use.
      abstractLocalViewCreatorDelegate.addFocusEdge((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public void removeFocusEdge(final Edge _edge)
    {
      abstractLocalViewCreatorDelegate.removeFocusEdge((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public boolean isFocusEdge(final Edge _edge)
    {
      // The answer comes from the builder's own focus set. This adapter keeps no copy that could
      // drift.
      return abstractLocalViewCreatorDelegate.isFocusEdge((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public void clearFocusEdges()
    {
      abstractLocalViewCreatorDelegate.clearFocusEdges();
    }

    public Iterator focusEdges()
    {
      // The iterator comes back exactly as the builder supplies it. Its elements are not wrapped
      // here, unlike the Node and Edge results elsewhere in this file.
      return abstractLocalViewCreatorDelegate.focusEdges();
    }

    public void addFocusNode(final Node _node)
    {
      // Nodes are unwrapped to GraphNode before the builder adds them, in the same way as the
      // other node methods.
      abstractLocalViewCreatorDelegate.addFocusNode((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public void removeFocusNode(final Node _node)
    {
      abstractLocalViewCreatorDelegate.removeFocusNode((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public boolean isFocusNode(final Node _node)
    {
      // Membership is decided on the unwrapped GraphNode, so two wrappers around the same node
      // give the same answer.
      return abstractLocalViewCreatorDelegate.isFocusNode(
          (GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public void clearFocusNodes()
    {
      abstractLocalViewCreatorDelegate.clearFocusNodes();
    }

    public Iterator focusNodes()
    {
      // As with focusEdges, the builder's iterator is passed through with its elements
      // unconverted.
      return abstractLocalViewCreatorDelegate.focusNodes();
    }

    public void addSelectionTrigger()
    {
      // Paired with removeSelectionTrigger. Both are plain forwards, and any listener bookkeeping
      // lives in the builder.
      abstractLocalViewCreatorDelegate.addSelectionTrigger();
    }

    public void removeSelectionTrigger()
    {
      abstractLocalViewCreatorDelegate.removeSelectionTrigger();
    }

    public ViewMode createHoverTrigger()
    {
      // Whatever the builder creates is wrapped as ViewMode, so callers install an API ViewMode
      // and never the builder's own type.
      return(ViewMode)GraphBase.wrap(abstractLocalViewCreatorDelegate.createHoverTrigger(),
        ViewMode.class);
    }
  }

  /**
   * Shows any of the focus creators (neighborhood, groups, folder contents, edge groups, source and
   * target) as an AbstractLocalViewCreator.
   */
  public static class FocusViewCreatorImpl extends AbstractLocalViewCreatorImpl
  {
    /**
     * Adds no members. It gives the abstract focus adapter a concrete class that can be built from
     * any FocusViewBuilder.
     */
    public FocusViewCreatorImpl(final FocusViewBuilder delegee)
    {
      super(delegee);
    }
  }
}
