package com.intellij.openapi.graph.impl.view;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.table.hC;
import app.table.hE;
import app.table.hP;
import app.table.hQ;
import app.table.hY;
import app.table.ha;
import app.table.hm;
import app.table.hn;
import b.h.u;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.LocalViewCreator;
import com.intellij.openapi.graph.view.ViewMode;

import java.util.Iterator;

/**
 * Base adapter for LocalViewCreator over an hm. Nodes and edges are unwrapped to k and j on the
 * way in, and results are wrapped back to Node, Edge, Graph2D or Layouter.
 */
public abstract class LocalViewCreatorImpl extends GraphBase implements LocalViewCreator
{
  private final hm localViewCreatorDelegate;

  /**
   * Subclasses pass their narrower delegate through here, so this field and their own field refer
   * to the same object.
   */
  public LocalViewCreatorImpl(final hm delegee)
  {
    super(delegee);
    this.localViewCreatorDelegate = delegee;
  }

  public Layouter getLayouter()
  {
    return(Layouter)GraphBase.wrap(localViewCreatorDelegate.b(),Layouter.class);
  }

  public void setLayouter(final Layouter _layouter)
  {
    localViewCreatorDelegate.a((u)GraphBase.unwrap(_layouter, u.class));
  }

  public void updateViewGraph()
  {
    localViewCreatorDelegate.c();
  }

  public Graph2D getModel()
  {
    return(Graph2D)GraphBase.wrap(localViewCreatorDelegate.a_4(),Graph2D.class);
  }

  public Graph2D getViewGraph()
  {
    return(Graph2D)GraphBase.wrap(localViewCreatorDelegate.g_3(),Graph2D.class);
  }

  /**
   * Converts a node in one direction and getViewNode in the other. Both return wrapped Node
   * values, so callers never see k.
   */
  public Node getModelNode(final Node _node)
  {
    return(Node)GraphBase.wrap(localViewCreatorDelegate.b_4(
        (GraphNode)GraphBase.unwrap(_node, GraphNode.class)),Node.class);
  }

  public Node getViewNode(final Node _node)
  {
    return(Node)GraphBase.wrap(localViewCreatorDelegate.a_5(
        (GraphNode)GraphBase.unwrap(_node, GraphNode.class)),Node.class);
  }

  /**
   * Edge counterpart of getModelNode, using j as the unwrapped edge type.
   */
  public Edge getModelEdge(final Edge _edge)
  {
    return(Edge)GraphBase.wrap(localViewCreatorDelegate.a_6(
        (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)),Edge.class);
  }

  public Edge getViewEdge(final Edge _edge)
  {
    return(Edge)GraphBase.wrap(localViewCreatorDelegate.b_5(
        (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)),Edge.class);
  }

  /**
   * Adapter over ha for the Neighborhood settings. The int and byte values are forwarded without
   * range checks.
   */
  public static class NeighborhoodImpl extends GraphBase implements LocalViewCreator.Neighborhood
  {
    private final ha neighborhoodDelegate;

    public NeighborhoodImpl(final ha delegee)
    {
      super(delegee);
      this.neighborhoodDelegate = delegee;
    }

    public int getMaximumGraphDistance()
    {
      return neighborhoodDelegate.e_4();
    }

    public void setMaximumGraphDistance(final int _i)
    {
      neighborhoodDelegate.c(_i);
    }

    public byte getNeighborhoodType()
    {
      return neighborhoodDelegate.d_4();
    }

    public void setNeighborhoodType(final byte _b)
    {
      neighborhoodDelegate.b(_b);
    }

    public byte getEdgePolicy()
    {
      return neighborhoodDelegate.a_7();
    }

    public void setEdgePolicy(final byte _b)
    {
      neighborhoodDelegate.a(_b);
    }

    public boolean isHierarchyAware()
    {
      return neighborhoodDelegate.c_4();
    }

    public void setHierarchyAware(final boolean _b)
    {
      neighborhoodDelegate.b(_b);
    }

    public int getFocusedFolderPolicy()
    {
      return neighborhoodDelegate.b_7();
    }

    /**
     * The int overload b is chosen here. setNeighborhoodType calls the byte overload with the same
     * name, so changing a parameter type would reroute the call.
     */
    public void setFocusedFolderPolicy(final int _i)
    {
      neighborhoodDelegate.b(_i);
    }
  }

  /**
   * Adapter over hP exposing a single boolean flag.
   */
  public static class CommonParentGroupImpl extends GraphBase implements LocalViewCreator.CommonParentGroup
  {
    private final hP commonParentGroupDelegate;

    public CommonParentGroupImpl(final hP delegee)
    {
      super(delegee);
      this.commonParentGroupDelegate = delegee;
    }

    public boolean isIncludeDescendants()
    {
      return commonParentGroupDelegate.a_7();
    }

    public void setIncludeDescendants(final boolean _b)
    {
      commonParentGroupDelegate.b(_b);
    }
  }

  /**
   * Adapter over hY exposing a single boolean flag.
   */
  public static class AncestorGroupsImpl extends GraphBase implements LocalViewCreator.AncestorGroups
  {
    private final hY ancestorGroupsDelegate;

    public AncestorGroupsImpl(final hY delegee)
    {
      super(delegee);
      this.ancestorGroupsDelegate = delegee;
    }

    public boolean isIncludeFocusNodes()
    {
      return ancestorGroupsDelegate.a_7();
    }

    public void setIncludeFocusNodes(final boolean _b)
    {
      ancestorGroupsDelegate.b(_b);
    }
  }

  /**
   * Adapter over hE. The group id keys are arbitrary Objects and pass through wrap and unwrap as
   * Object.
   */
  public static class EdgeGroupImpl extends GraphBase implements LocalViewCreator.EdgeGroup
  {
    private final hE edgeGroupDelegate;

    public EdgeGroupImpl(final hE delegee)
    {
      super(delegee);
      this.edgeGroupDelegate = delegee;
    }

    public boolean isGroupByIdEnabled()
    {
      return edgeGroupDelegate.n();
    }

    public void setGroupByIdEnabled(final boolean _b)
    {
      edgeGroupDelegate.b(_b);
    }

    public byte getGroupByPolicy()
    {
      return edgeGroupDelegate.m();
    }

    public void setGroupByPolicy(final byte _b)
    {
      edgeGroupDelegate.a(_b);
    }

    public Object getSourceGroupidKey()
    {
      return GraphBase.wrap(edgeGroupDelegate.k_3(),Object.class);
    }

    /**
     * The source and target keys use the Object overloads b and a. setGroupByIdEnabled and
     * setGroupByPolicy use other overloads with the same names.
     */
    public void setSourceGroupidKey(final Object _object)
    {
      edgeGroupDelegate.b(GraphBase.unwrap(_object,Object.class));
    }

    public Object getTargetGroupidKey()
    {
      return GraphBase.wrap(edgeGroupDelegate.l(),Object.class);
    }

    public void setTargetGroupidKey(final Object _object)
    {
      edgeGroupDelegate.a(GraphBase.unwrap(_object, Object.class));
    }
  }

  /**
   * Adapter over hC exposing a single boolean flag.
   */
  public static class SourceAndTargetImpl extends GraphBase implements LocalViewCreator.SourceAndTarget
  {
    private final hC sourceAndTargetDelegate;

    public SourceAndTargetImpl(final hC delegee)
    {
      super(delegee);
      this.sourceAndTargetDelegate = delegee;
    }

    public boolean isHierarchyAware()
    {
      return sourceAndTargetDelegate.a_7();
    }

    public void setHierarchyAware(final boolean _b)
    {
      sourceAndTargetDelegate.b(_b);
    }
  }

  /**
   * Adapter over hQ. The byte and boolean setters are two overloads of a and b.
   */
  public static class FolderContentsImpl extends GraphBase implements LocalViewCreator.FolderContents
  {
    private final hQ folderContentsDelegate;

    public FolderContentsImpl(final hQ delegee)
    {
      super(delegee);
      this.folderContentsDelegate = delegee;
    }

    public byte getFolderPolicy()
    {
      return folderContentsDelegate.b_7();
    }

    public void setFolderPolicy(final byte _b)
    {
      folderContentsDelegate.a(_b);
    }

    public boolean isInnerGraphBindingAllowed()
    {
      return folderContentsDelegate.a_7();
    }

    public void setInnerGraphBindingAllowed(final boolean _b)
    {
      folderContentsDelegate.b(_b);
    }
  }

  /**
   * Adds focus handling and triggers on top of the base creator. Passing the hn to super means
   * every hn is also an hm, and both fields hold the same object.
   */
  public static abstract class AbstractLocalViewCreatorImpl extends LocalViewCreatorImpl implements LocalViewCreator.AbstractLocalViewCreator
  {
    private final hn abstractLocalViewCreatorDelegate;

    public AbstractLocalViewCreatorImpl(final hn delegee)
    {
      super(delegee);
      this.abstractLocalViewCreatorDelegate = delegee;
    }

    public byte getElementType()
    {
      return abstractLocalViewCreatorDelegate.f_3();
    }

    public boolean isSingleFocus()
    {
      return abstractLocalViewCreatorDelegate.k();
    }

    public void setSingleFocus(final boolean _b)
    {
      abstractLocalViewCreatorDelegate.a(_b);
    }

    public int getTriggerDelay()
    {
      return abstractLocalViewCreatorDelegate.h();
    }

    /**
     * The delay is forwarded as given. No check on sign or range is made here.
     */
    public void setTriggerDelay(final int _i)
    {
      abstractLocalViewCreatorDelegate.a(_i);
    }

    public void addFocusEdge(final Edge _edge)
    {
      abstractLocalViewCreatorDelegate.a((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public void removeFocusEdge(final Edge _edge)
    {
      abstractLocalViewCreatorDelegate.c((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public boolean isFocusEdge(final Edge _edge)
    {
      return abstractLocalViewCreatorDelegate.b((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
    }

    public void clearFocusEdges()
    {
      abstractLocalViewCreatorDelegate.g();
    }

    /**
     * The iterator is returned as it is, without wrapping each element. Its items are the
     * delegate's own edge objects, not Edge wrappers.
     */
    public Iterator focusEdges()
    {
      return abstractLocalViewCreatorDelegate.d();
    }

    public void addFocusNode(final Node _node)
    {
      abstractLocalViewCreatorDelegate.b((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public void removeFocusNode(final Node _node)
    {
      abstractLocalViewCreatorDelegate.c((GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public boolean isFocusNode(final Node _node)
    {
      return abstractLocalViewCreatorDelegate.a(
          (GraphNode)GraphBase.unwrap(_node, GraphNode.class));
    }

    public void clearFocusNodes()
    {
      abstractLocalViewCreatorDelegate.b_6();
    }

    /**
     * Like focusEdges, the items come back unwrapped.
     */
    public Iterator focusNodes()
    {
      return abstractLocalViewCreatorDelegate.c_3();
    }

    public void addSelectionTrigger()
    {
      abstractLocalViewCreatorDelegate.a();
    }

    public void removeSelectionTrigger()
    {
      abstractLocalViewCreatorDelegate.i();
    }

    /**
     * The created trigger is wrapped to ViewMode before it is returned.
     */
    public ViewMode createHoverTrigger()
    {
      return(ViewMode)GraphBase.wrap(abstractLocalViewCreatorDelegate.e(),
        ViewMode.class);
    }
  }
}
