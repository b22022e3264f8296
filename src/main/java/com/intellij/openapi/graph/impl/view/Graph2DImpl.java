/*
 * Adapts the Graph2D view-graph interface onto one library Graph2 instance. Each method unwraps
 * its API-side arguments (nodes, edges, realizers, cursors, views, listeners, labels, ports) to
 * library types with GraphBase.unwrap, makes a single delegate call, and wraps any object result
 * back into the requested interface type with GraphBase.wrap. Primitives, Strings, Rectangles,
 * URLs and the listener Iterators pass through without conversion. Apart from the delegate
 * reference the class keeps no state, so selection, realizers, views, drawables and listeners all
 * live in the delegate. A nested adapter presents a library ElementModel2 as a
 * Graph2D.BackupRealizersHandler.
 */
package com.intellij.openapi.graph.impl.view;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.table.ShapeNode;
import app.graph.layout.GraphController;
import app.table.ViewListener;
import app.table.BendCursorImpl;
import app.table.ElementModel;
import app.table.SelectionListener;
import app.table.Label2;
import app.table.ViewComponent;
import app.table.BendImpl;
import app.table.Paintable;
import app.table.ElementModel2;
import app.table.StyleSpec;
import app.table.Graph2;
import app.geom.NodeLabelLayoutModel;
import app.geom.EdgeLabelLayoutModel;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.LayoutGraphImpl;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.view.Bend;
import com.intellij.openapi.graph.view.BendCursor;
import com.intellij.openapi.graph.view.Drawable;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DListener;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.NodePort;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.View;
import com.intellij.openapi.graph.view.YLabel;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

import java.awt.Rectangle;
import java.net.URL;
import java.util.Iterator;

// Delegates every Graph2D call to the wrapped library graph, converting arguments and results via GraphBase.
public class Graph2DImpl extends LayoutGraphImpl implements Graph2D
{
  /**
   * Kept as type Graph2, separate from the reference held by the superclass, so delegate-only methods
   * can be called without casting. Both refer to the one instance passed to the constructor.
   */
  private final Graph2 graphDelegate;

  /**
   * The same instance goes to LayoutGraphImpl and into graphDelegate, so inherited methods and the
   * methods here act on one library graph; nothing here checks it for null.
   */
  public Graph2DImpl(Graph2 delegee)
  {
    super(delegee);
    graphDelegate = delegee;
  }


  @Override
  public Graph createCopy()
  {
    // The copy is wrapped with Graph.class as the target, so the declared result exposes only
    // base-graph methods even though it comes from a Graph2 delegate.
    return (Graph)GraphBase.wrap(graphDelegate.copy(), Graph.class);
  }

  @Override
  public Graph createGraph()
  {
    // Like createCopy, the new empty graph is wrapped to the Graph interface rather than to
    // Graph2D.
    return (Graph)GraphBase.wrap(graphDelegate.createEmptyGraph(), Graph.class);
  }

  @Override
  public void changeEdge(Edge edge, Node node, Edge edge1, int i, Node node1, Edge edge2, int i1)
  {
    // The edge, both reference edges and the new node are unwrapped, while the two ints pass
    // through unchanged, so their meaning and valid range are whatever rerouteEdge accepts.
    graphDelegate.rerouteEdge((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
                    (GraphNode)GraphBase.unwrap(node, GraphNode.class),
                    (TreeEntry)GraphBase.unwrap(edge1, TreeEntry.class),
                    i,
                    (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
                    (TreeEntry)GraphBase.unwrap(edge2, TreeEntry.class),

        i1);
  }

  @Override
  public void changeEdge(Edge edge, Node node, Node node1)
  {
    // This short form goes to a different delegate method, reconnectEdge, which takes only the
    // edge and two nodes with no reference edges or ints.
    graphDelegate.reconnectEdge((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
                    (GraphNode)GraphBase.unwrap(node, GraphNode.class),
                    (GraphNode)GraphBase.unwrap(node1, GraphNode.class));
  }

  public void reverseEdge(Edge edge, int i)
  {
    // The int is forwarded as is with the unwrapped edge; no range check happens here.
    graphDelegate.applyEdgeFlags((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), i);
  }

  public void setHierarchyManager(HierarchyManager hierarchyManager)
  {
    // The manager is stored on the delegate as a GraphController, and getHierarchyManager wraps
    // that controller back, so a set-then-get round trip passes through both unwrap and wrap.
    graphDelegate.setController((GraphController)GraphBase.unwrap(hierarchyManager, GraphController.class));
  }

  public HierarchyManager getHierarchyManager()
  {
    return (HierarchyManager)GraphBase.wrap(graphDelegate.getController(), HierarchyManager.class);
  }

  @Override
  public Edge createEdge(Node node, Node node1)
  {
    // Both endpoint nodes are unwrapped to GraphNode and the new library edge is wrapped back to
    // Edge; the delegate decides which realizer the edge gets.
    return (Edge)GraphBase.wrap(
      graphDelegate.createEdge((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class)),
                     Edge.class);
  }

  public Edge createEdge(Node node, Node node1, EdgeRealizer edgeRealizer)
  {
    // Same as the two-node form, but the realizer is unwrapped to Label2 and passed as a third
    // argument, the library type that also serves as the default edge prototype.
    return (Edge)GraphBase.wrap(
      graphDelegate.createEdge((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
                      (Label2)GraphBase.unwrap(edgeRealizer, Label2.class)),
      Edge.class);
  }

  @Override
  public Edge createEdge(Node node, Edge edge, Node node1, Edge edge1, int i, int i1)
  {
    // Reference edges are unwrapped to TreeEntry and the two ints are forwarded unchanged, letting
    // the delegate place the new edge relative to existing ones.
    return (Edge)GraphBase.wrap(
      graphDelegate.createEdge(
          (GraphNode)GraphBase.unwrap(node, GraphNode.class),
          (TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
          (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
          (TreeEntry)GraphBase.unwrap(edge1, TreeEntry.class),
          i,
          i1
      ), Edge.class
    );
  }

  public Edge createEdge(Node node, Edge edge, Node node1, Edge edge1, int i, int i1, EdgeRealizer edgeRealizer
  )
  {
    // Combines the positioned form with an explicit realizer, which is unwrapped to Label2 last.
    return (Edge)GraphBase.wrap(
      graphDelegate.createEdge((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
                      (TreeEntry)GraphBase.unwrap(edge1, TreeEntry.class),
                      i, i1,
                      (Label2)GraphBase.unwrap(edgeRealizer, Label2.class)), Edge.class);
  }

  @Override
  public Node createNode()
  {
    // Each createNode overload maps to its own delegate method: createNode, createNodeAt,
    // createLabeledNodeAt, createSizedNode and createNodeFromRealizer, with the doubles and text
    // forwarded in the order received.
    return (Node)GraphBase.wrap(graphDelegate.createNode(), Node.class);
  }

  public Node createNode(double v, double v1)
  {
    return (Node)GraphBase.wrap(graphDelegate.createNodeAt(v, v1), Node.class);
  }

  public Node createNode(double v, double v1, String s)
  {
    return (Node)GraphBase.wrap(graphDelegate.createLabeledNodeAt(v, v1, s), Node.class);
  }

  public Node createNode(double v, double v1, double v2, double v3, String s)
  {
    return (Node)GraphBase.wrap(graphDelegate.createSizedNode(v, v1, v2, v3, s), Node.class);
  }

  public Node createNode(NodeRealizer nodeRealizer)
  {
    // The realizer is unwrapped to ShapeNode, the same library type used by setDefaultNodeRealizer
    // and setRealizer(Node, ...).
    return (Node)GraphBase.wrap(graphDelegate.createNodeFromRealizer(
      (ShapeNode)GraphBase.unwrap(nodeRealizer, ShapeNode.class)), Node.class);
  }

  @Override
  public Rectangle getBoundingBox()
  {
    // The Rectangle comes straight from the delegate with no wrapping, because java.awt.Rectangle
    // is shared by both sides.
    return graphDelegate.computeBounds();
  }

  public Rectangle getBoundingBox(byte b)
  {
    // The byte is forwarded to computeBoundsOfType without any check.
    return graphDelegate.computeBoundsOfType(b);
  }

  public void setLayerAll(byte b)
  {
    // The byte is forwarded as is to setRealizerType.
    graphDelegate.setRealizerType(b);
  }

  public Rectangle setLocation(double v, double v1)
  {
    // This overload with no node argument calls moveBy and returns its Rectangle unwrapped;
    // setLocation(Node, double, double) below uses a different delegate method.
    return graphDelegate.moveBy(v, v1);
  }

  public BendCursor bends()
  {
    // The library cursor from getEdgeCursor is wrapped with BendCursor as the target type.
    return (BendCursor)GraphBase.wrap(graphDelegate.getEdgeCursor(), BendCursor.class);
  }

  public void setDefaultNodeRealizer(NodeRealizer nodeRealizer)
  {
    // Default realizers are stored on the delegate as prototypes: ShapeNode for nodes here and
    // Label2 for edges below, and the two getters wrap those prototypes back.
    graphDelegate.setNodePrototype(
      (ShapeNode)GraphBase.unwrap(nodeRealizer, ShapeNode.class));
  }

  public void setDefaultEdgeRealizer(EdgeRealizer edgeRealizer)
  {
    graphDelegate.setEdgePrototype(
      (Label2)GraphBase.unwrap(edgeRealizer, Label2.class));
  }

  public NodeRealizer getDefaultNodeRealizer()
  {
    return (NodeRealizer)GraphBase.wrap(graphDelegate.getNodePrototype(), NodeRealizer.class);
  }

  public EdgeRealizer getDefaultEdgeRealizer()
  {
    return (EdgeRealizer)GraphBase.wrap(graphDelegate.getEdgePrototype(), EdgeRealizer.class);
  }

  @Override
  public NodeRealizer getRealizer(Node node)
  {
    // The realizer is read per element, node via getNodeRealizer and edge via getEdgeRealizer, and
    // wrapped to the matching realizer interface.
    return (NodeRealizer)GraphBase.wrap(
      graphDelegate.getNodeRealizer((GraphNode)GraphBase.unwrap(node, GraphNode.class)),
      NodeRealizer.class);
  }

  @Override
  public EdgeRealizer getRealizer(Edge edge)
  {
    return (EdgeRealizer)GraphBase.wrap(
      graphDelegate.getEdgeRealizer((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeRealizer.class);
  }

  @Override
  public void setRealizer(Node node, NodeRealizer nodeRealizer)
  {
    // Both the element and the realizer are unwrapped before the delegate replaces the element's
    // realizer.
    graphDelegate.setNodeRealizer(
      (GraphNode)GraphBase.unwrap(node, GraphNode.class),
      (ShapeNode)GraphBase.unwrap(nodeRealizer, ShapeNode.class));
  }

  @Override
  public void setRealizer(Edge edge, EdgeRealizer edgeRealizer)
  {
    graphDelegate.setEdgeRealizer(
      (TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), (Label2)GraphBase.unwrap(edgeRealizer, Label2.class));
  }

  @Override
  public NodeLayout getLayout(Node node)
  {
    // Layout lookups use nodeRealizerOf and edgeRealizerOf, which are separate delegate methods
    // from getNodeRealizer and getEdgeRealizer, and wrap their results as NodeLayout and
    // EdgeLayout.
    return (NodeLayout)GraphBase.wrap(
      graphDelegate.nodeRealizerOf(
        (GraphNode)GraphBase.unwrap(node, GraphNode.class)), NodeLayout.class);
  }

  @Override
  public EdgeLayout getLayout(Edge edge)
  {
    return (EdgeLayout)GraphBase.wrap(
      graphDelegate.edgeRealizerOf((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeLayout.class);
  }

  @Override
  public NodeLabelLayout[] getLabelLayout(Node node)
  {
    // Array results are wrapped by passing the array class itself, NodeLabelLayout[].class, as the
    // target type, and EdgeLabelLayout[].class below.
    return (NodeLabelLayout[])GraphBase.wrap(
      graphDelegate.getNodeLabels((GraphNode)GraphBase.unwrap(node, GraphNode.class)),
      NodeLabelLayout[].class);
  }

  @Override
  public EdgeLabelLayout[] getLabelLayout(Edge edge)
  {
    return (EdgeLabelLayout[])GraphBase.wrap(
      graphDelegate.getEdgeLabels((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeLabelLayout[].class);
  }


  @Override
  public Node getFeature(NodeLabelLayout nodeLabelLayout)
  {
    // The reverse of getLabelLayout: a label layout is unwrapped to its library model and the
    // delegate's nodeOf gives the owning node, which is wrapped as Node.
    return (Node)GraphBase.wrap(
      graphDelegate.nodeOf((NodeLabelLayoutModel)GraphBase.unwrap(nodeLabelLayout, NodeLabelLayoutModel.class)),
      Node.class
    );
  }

  @Override
  public Edge getFeature(EdgeLabelLayout edgeLabelLayout)
  {
    // The edge-label counterpart, resolved through the delegate's edgeOf.
    return (Edge)GraphBase.wrap(
      graphDelegate.edgeOf((EdgeLabelLayoutModel)GraphBase.unwrap(edgeLabelLayout, EdgeLabelLayoutModel.class)),
      Edge.class);
  }

  public boolean isSelectionEmpty()
  {
    return graphDelegate.canRemoveSelection();
  }

  public boolean isSelectionSingleton()
  {
    return graphDelegate.isSingleSelection();
  }

  public NodeCursor selectedNodes()
  {
    // The selection cursors are wrapped to NodeCursor, EdgeCursor and BendCursor, while labels
    // have no dedicated cursor type here and come back as a plain YCursor.
    return (NodeCursor)GraphBase.wrap(
      graphDelegate.getSelectedNodes(),
      NodeCursor.class
    );
  }

  public EdgeCursor selectedEdges()
  {
    return (EdgeCursor)GraphBase.wrap(
      graphDelegate.getSelectedEdges(),
      EdgeCursor.class);
  }

  public YCursor selectedLabels()
  {
    return (YCursor)GraphBase.wrap(graphDelegate.getSelectedLabels(), YCursor.class);
  }

  public BendCursor selectedBends()
  {
    return (BendCursor)GraphBase.wrap(graphDelegate.getSelectedBends(), BendCursor.class);
  }

  public void unselectAll()
  {
    graphDelegate.selectAll();
  }

  public void unselectNodes()
  {
    // Each of these unselect methods makes one argument-free delegate call; this class fires no
    // selection events of its own.
    graphDelegate.deselectNodes();
  }

  public void unselectEdges()
  {
    graphDelegate.deselectEdges();
  }

  public void unselectBends()
  {
    graphDelegate.deselectBends();
  }

  public void unselectLabels()
  {
    graphDelegate.deselectNodeLabels();
  }

  public void unselectNodePorts()
  {
    graphDelegate.deselectNodePorts();
  }

  public void moveNodes(NodeCursor nodeCursor, double v, double v1)
  {
    // The cursor is unwrapped to Cursor2 and both offsets are forwarded unchanged; moveBends does
    // the same with a BendCursorImpl.
    graphDelegate.moveNodes((Cursor2)GraphBase.unwrap(nodeCursor, Cursor2.class), v, v1);
  }

  public void moveBends(BendCursor bendCursor, double v, double v1)
  {
    graphDelegate.moveBends(
      (BendCursorImpl)GraphBase.unwrap(bendCursor, BendCursorImpl.class), v, v1);
  }

  public void removeSelection()
  {
    graphDelegate.deleteSelection();
  }

  public void selectBoxContent(Rectangle rectangle)
  {
    // The Rectangle is forwarded directly to setBounds, while the four-double overload below uses
    // setBoundsOf with its values in the order received.
    graphDelegate.setBounds(rectangle);
  }

  public void selectBoxContent(double v, double v1, double v2, double v3)
  {
    graphDelegate.setBoundsOf(v, v1, v2, v3);
  }

  public HitInfo getHitInfo(double v, double v1, boolean b)
  {
    // The boolean is forwarded to createDragEdit; the two-argument overload calls
    // createDefaultDragEdit instead of passing a fixed flag.
    return (HitInfo)GraphBase.wrap(graphDelegate.createDragEdit(v, v1, b), HitInfo.class);
  }

  public HitInfo getHitInfo(double v, double v1)
  {
    return (HitInfo)GraphBase.wrap(graphDelegate.createDefaultDragEdit(v, v1), HitInfo.class);
  }

  @Override
  public void setLabelText(Node node, String s)
  {
    // Label text passes straight through as a String; only the node or edge is unwrapped, and
    // nothing here checks for null text.
    graphDelegate.setNodeText((GraphNode)GraphBase.unwrap(node, GraphNode.class), s);
  }

  public String getLabelText(Node node)
  {
    return graphDelegate.getNodeText((GraphNode)GraphBase.unwrap(node, GraphNode.class)
    );
  }

  public void setLabelText(Edge edge, String s)
  {
    graphDelegate.setEdgeText((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), s);
  }

  public String getLabelText(Edge edge)
  {
    return graphDelegate.getEdgeText((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class));
  }

  public void setSelected(Edge edge, boolean b)
  {
    // Which setSelected overload runs is fixed at compile time by the argument's static type, and
    // each type goes to its own delegate setter, with YLabel unwrapped to ElementModel and
    // NodePort to StyleSpec.
    graphDelegate.setEdgeSelected((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), b);
  }

  public void setSelected(YLabel yLabel, boolean b)
  {
    graphDelegate.setItemSelected((ElementModel)GraphBase.unwrap(yLabel, ElementModel.class), b);
  }

  public void setSelected(Bend bend, boolean b)
  {
    graphDelegate.setBendSelected(
      (BendImpl)GraphBase.unwrap(bend, BendImpl.class), b);
  }

  public void setSelected(NodePort nodePort, boolean b)
  {
    graphDelegate.setPortSelected((StyleSpec)GraphBase.unwrap(nodePort, StyleSpec.class), b);
  }

  public void setSelected(EdgeCursor edgeCursor, boolean b)
  {
    graphDelegate.setEdgesSelected(
      (EdgeIterator)GraphBase.unwrap(edgeCursor, EdgeIterator.class), b);
  }

  public void setSelected(Node node, boolean b)
  {
    graphDelegate.setNodeSelected((GraphNode)GraphBase.unwrap(node, GraphNode.class), b);
  }

  public void setSelected(NodeCursor nodeCursor, boolean b)
  {
    graphDelegate.setNodesSelected((Cursor2)GraphBase.unwrap(nodeCursor, Cursor2.class), b);
  }

  public void setBendsSelected(BendCursor bendCursor, boolean b)
  {
    // Three bend-selection forms: a cursor of bends, all bends of one edge, or the bends of each
    // edge in an edge cursor, each sent to a different delegate method.
    graphDelegate.setBendsSelected(
      (BendCursorImpl)GraphBase.unwrap(bendCursor, BendCursorImpl.class), b);
  }

  public void setBendsSelected(Edge edge, boolean b)
  {
    graphDelegate.setEdgeBendsSelected((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), b);
  }

  public void setBendsSelected(EdgeCursor edgeCursor, boolean b)
  {
    graphDelegate.setEdgeCursorBendsSelected((EdgeIterator)GraphBase.unwrap(edgeCursor, EdgeIterator.class), b);
  }

  public void selectAllNodesAndBends(boolean b)
  {
    // The single flag is forwarded to setAllSelected.
    graphDelegate.setAllSelected(b);
  }

  public boolean isSelected(Edge edge)
  {
    // The isSelected overloads use the same unwrap target types as the matching setSelected
    // overloads, so a label or port must unwrap to ElementModel or StyleSpec for both.
    return graphDelegate.isEdgeSelected((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)
    );
  }

  public boolean isSelected(YLabel yLabel)
  {
    return graphDelegate.isItemSelected((ElementModel)GraphBase.unwrap(yLabel, ElementModel.class));
  }

  public boolean isSelected(Bend bend)
  {
    return graphDelegate.isBendSelected(
      (BendImpl)GraphBase.unwrap(bend, BendImpl.class));
  }

  public boolean isSelected(NodePort nodePort)
  {
    return graphDelegate.isPortSelected((StyleSpec)GraphBase.unwrap(nodePort, StyleSpec.class));
  }

  public boolean isSelected(Node node)
  {
    return graphDelegate.isNodeSelected((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getCenterX(Node node)
  {
    // Node geometry getters each unwrap the node and return the delegate's double unchanged.
    return graphDelegate.getNodeCenterX((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getCenterY(Node node)
  {
    return graphDelegate.getNodeCenterY((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getX(Node node)
  {
    return graphDelegate.getNodeX((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getY(Node node)
  {
    return graphDelegate.getNodeY((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getWidth(Node node)
  {
    return graphDelegate.getNodeWidth((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getHeight(Node node)
  {
    return graphDelegate.getNodeHeight((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public void setCenter(Node node, double v, double v1)
  {
    // The geometry setters forward both doubles in the order received; setCenter and setLocation
    // call separate delegate methods, setNodeCenter and setNodeLocation.
    graphDelegate.setNodeCenter((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  @Override
  public void setSize(Node node, double v, double v1)
  {
    graphDelegate.setNodeSize((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  @Override
  public void setLocation(Node node, double v, double v1)
  {
    graphDelegate.setNodeLocation((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  public void setURL(URL url)
  {
    // The URL is stored on and read from the delegate without conversion.
    graphDelegate.setUrl(url);
  }

  public URL getURL()
  {
    return graphDelegate.getUrl();
  }

  public void addDrawable(Drawable drawable)
  {
    // A Drawable is unwrapped to Paintable and registered through addGraphListener; drawables()
    // wraps the matching getGraphListenerCursor, and removeDrawable unwraps the same way before
    // removal.
    graphDelegate.addGraphListener(
      (Paintable)GraphBase.unwrap(drawable, Paintable.class));
  }

  public YCursor drawables()
  {
    return (YCursor)GraphBase.wrap(graphDelegate.getGraphListenerCursor(), YCursor.class);
  }

  public void removeDrawable(Drawable drawable)
  {
    graphDelegate.removeGraphListener(
      (Paintable)GraphBase.unwrap(drawable, Paintable.class));
  }

  public YCursor getViews()
  {
    // Views are kept by the delegate as handles: the cursor of handles is wrapped as a YCursor,
    // and registerView and removeView below unwrap the view to ViewComponent.
    return (YCursor)GraphBase.wrap(graphDelegate.getHandleCursor(), YCursor.class);
  }

  @Override
  public View getCurrentView()
  {
    return (View)GraphBase.wrap(graphDelegate.getActiveHandle(), View.class);
  }

  @Override
  public void setCurrentView(View view)
  {

    // The view is unwrapped to ViewComponent before it becomes the delegate's active handle.
    graphDelegate.setActiveHandle((ViewComponent)GraphBase.unwrap(view
      , ViewComponent.class
    ));
  }

  public void registerView(View view)
  {
    graphDelegate.addHandle((ViewComponent)GraphBase.unwrap(view, ViewComponent.class));
  }

  @Override
  public void removeView(View view)
  {
    graphDelegate.removeHandle((ViewComponent)GraphBase.unwrap(view, ViewComponent.class));
  }

  @Override
  public void updateViews()
  {
    // The argument-free form calls refreshHandles, and the four-double overload forwards its
    // values to refreshHandleBounds.
    graphDelegate.refreshHandles();
  }

  public void updateViews(double v, double v1, double v2, double v3)
  {
    graphDelegate.refreshHandleBounds(v, v1, v2, v3);
  }

  public void fitGraph2DView()
  {
    graphDelegate.commitEditing();
  }

  public void setBackupRealizersHandler(Graph2D.BackupRealizersHandler backupRealizersHandler)
  {
    // The handler is unwrapped to ElementModel2 and stored as the delegate's event handler; the
    // getter wraps that handler back as a BackupRealizersHandler.
    graphDelegate.setEventHandler((ElementModel2)GraphBase.unwrap(backupRealizersHandler, ElementModel2.class)
      );
  }

  public Graph2D.BackupRealizersHandler getBackupRealizersHandler()
  {
    return (Graph2D.BackupRealizersHandler)GraphBase.wrap(graphDelegate.getEventHandler(), Graph2D.BackupRealizersHandler.class);
  }

  public void backupRealizers()
  {
    graphDelegate.resetSelection();
  }

  public void backupRealizers(EdgeCursor edgeCursor)
  {
    // Cursor overloads call fireEdgesChanged or fireNodesChanged on the delegate with the cursor
    // unwrapped to EdgeIterator or Cursor2.
    graphDelegate.fireEdgesChanged(
      (EdgeIterator)GraphBase.unwrap(edgeCursor, EdgeIterator.class));
  }

  public void backupRealizers(NodeCursor nodeCursor)
  {
    graphDelegate.fireNodesChanged((Cursor2)GraphBase.unwrap(nodeCursor, Cursor2.class));
  }

  @Override
  public void addGraph2DSelectionListener(Graph2DSelectionListener graph2DSelectionListener)
  {
    // Selection listeners are unwrapped to SelectionListener on add and remove, and
    // getGraph2DSelectionListeners returns the delegate's Iterator without passing it through
    // GraphBase.wrap.
    graphDelegate.addSelectionListener((SelectionListener)GraphBase.unwrap(
      graph2DSelectionListener, SelectionListener.class));
  }

  public void removeGraph2DSelectionListener(Graph2DSelectionListener graph2DSelectionListener)
  {
    graphDelegate.removeSelectionListener((SelectionListener)GraphBase.unwrap(graph2DSelectionListener, SelectionListener.class)
      );
  }

  public Iterator getGraph2DSelectionListeners()
  {
    return graphDelegate.getSelectionListeners();
  }

  public void fireGraph2DSelectionEvent(Object object)
  {
    // The target type is Object, so GraphBase.unwrap alone decides whether the argument is
    // replaced by a library object; the cast adds nothing.
    graphDelegate.fireSelectionChanged(
      (Object)GraphBase.unwrap(object, Object.class));
  }

  public void addGraph2DListener(Graph2DListener graph2DListener)
  {
    // Graph listeners are unwrapped to ViewListener for add and remove, and getGraph2DListeners
    // hands back the delegate's Iterator unconverted.
    graphDelegate.addGraphEventListener(
      (ViewListener)GraphBase.unwrap(graph2DListener, ViewListener.class));
  }

  public void removeGraph2DListener(Graph2DListener graph2DListener)
  {
    graphDelegate.removeGraphEventListener(
      (ViewListener)GraphBase.unwrap(graph2DListener, ViewListener.class));
  }

  public Iterator getGraph2DListeners()
  {
    return graphDelegate.getGraphEventListeners();
  }

  public void fireGraph2DEvent(Object object, String s, Object object1, Object object2)
  {
    // The three Object arguments are each unwrapped to Object, while the String is forwarded
    // untouched in second position.
    graphDelegate.fireGraphEvent((Object)GraphBase.unwrap(object, Object.class), s,
                    (Object)GraphBase.unwrap(object1, Object.class),
                    (Object)GraphBase.unwrap(object2, Object.class));
  }


  /**
   * Adapts the delegate's ElementModel2 handler to the Graph2D.BackupRealizersHandler interface. Each call
   * unwraps the Graph2D to Graph2, so the graph passed in must be one that GraphBase can unwrap to that
   * type.
   */
  public static class BackupRealizersHandlerImpl extends GraphBase implements Graph2D.BackupRealizersHandler
  {
    /**
     * Holds the same ElementModel2 given to the GraphBase superclass, typed so its change methods
     * can be called directly.
     */
    private final ElementModel2 handlerDelegate;

    public BackupRealizersHandlerImpl(ElementModel2 delegee)
    {
      super(delegee);
      handlerDelegate = delegee;
    }

    public void backupRealizers(Graph2D graph2D, EdgeCursor edgeCursor)
    {
      // The graph argument is unwrapped to Graph2 and the cursor to EdgeIterator; the overload is chosen by the
      // cursor type.
      handlerDelegate.edgesChanged(
        (Graph2)GraphBase.unwrap(graph2D, Graph2.class),
        (EdgeIterator)GraphBase.unwrap(edgeCursor, EdgeIterator.class));
    }

    public void backupRealizers(Graph2D graph2D, NodeCursor nodeCursor)
    {
      // Node counterpart of the edge overload: the graph is unwrapped to Graph2 and the cursor to
      // Cursor2 before nodesChanged is called.
      handlerDelegate.nodesChanged(
        (Graph2)GraphBase.unwrap(graph2D, Graph2.class),
        (Cursor2)GraphBase.unwrap(nodeCursor, Cursor2.class));
    }
  }
}
