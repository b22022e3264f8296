package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.layout.Layouter;
import java.util.Iterator;

public interface LocalViewCreator {
  Layouter getLayouter();
  void setLayouter(Layouter _layouter);
  void updateViewGraph();
  Graph2D getModel();
  Graph2D getViewGraph();
  /**
   * Lookups go both ways, from view to model and from model to view, for nodes and for edges.
   */
  Node getModelNode(Node _node);
  Node getViewNode(Node _node);
  Edge getModelEdge(Edge _edge);
  Edge getViewEdge(Edge _edge);

  /**
   * Several of the nested settings interfaces use byte or int codes for their policies.
   */
  interface Neighborhood {
    int getMaximumGraphDistance();
    void setMaximumGraphDistance(int _i);
    byte getNeighborhoodType();
    void setNeighborhoodType(byte _b);
    byte getEdgePolicy();
    void setEdgePolicy(byte _b);
    boolean isHierarchyAware();
    void setHierarchyAware(boolean _b);
    int getFocusedFolderPolicy();
    void setFocusedFolderPolicy(int _i);
  }

  interface CommonParentGroup {
    boolean isIncludeDescendants();
    void setIncludeDescendants(boolean _b);
  }

  interface AncestorGroups {
    boolean isIncludeFocusNodes();
    void setIncludeFocusNodes(boolean _b);
  }

  interface EdgeGroup {
    boolean isGroupByIdEnabled();
    void setGroupByIdEnabled(boolean _b);
    byte getGroupByPolicy();
    void setGroupByPolicy(byte _b);
    Object getSourceGroupidKey();
    void setSourceGroupidKey(Object _object);
    Object getTargetGroupidKey();
    void setTargetGroupidKey(Object _object);
  }

  interface SourceAndTarget {
    boolean isHierarchyAware();
    void setHierarchyAware(boolean _b);
  }

  interface FolderContents {
    byte getFolderPolicy();
    void setFolderPolicy(byte _b);
    boolean isInnerGraphBindingAllowed();
    void setInnerGraphBindingAllowed(boolean _b);
  }

  /**
   * Extends the outer LocalViewCreator, so it inherits the model and view mapping methods.
   */
  interface AbstractLocalViewCreator extends LocalViewCreator {
    byte getElementType();
    boolean isSingleFocus();
    void setSingleFocus(boolean _b);
    int getTriggerDelay();
    void setTriggerDelay(int _i);
    /**
     * Focus edges and focus nodes are managed separately, and each is iterated through a raw
     * Iterator.
     */
    void addFocusEdge(Edge _edge);
    void removeFocusEdge(Edge _edge);
    boolean isFocusEdge(Edge _edge);
    void clearFocusEdges();
    Iterator focusEdges();
    void addFocusNode(Node _node);
    void removeFocusNode(Node _node);
    boolean isFocusNode(Node _node);
    void clearFocusNodes();
    Iterator focusNodes();
    void addSelectionTrigger();
    void removeSelectionTrigger();
    /**
     * Unlike addSelectionTrigger, this returns a ViewMode instead of being void.
     */
    ViewMode createHoverTrigger();
  }
}
