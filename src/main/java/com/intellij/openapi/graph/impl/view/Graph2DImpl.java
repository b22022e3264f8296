package com.intellij.openapi.graph.impl.view;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.table.Y;
import app.graph.layout.B;
import app.table.aX;
import app.table.au;
import app.table.eB;
import app.table.eU;
import app.table.fH;
import app.table.h;
import app.table.h8;
import app.table.iR;
import app.table.jA;
import app.table.ji;
import app.table.o;
import app.geom.M;
import app.geom.bv;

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
   * Kept as type o, separate from the reference held by the superclass, so delegate-only methods
   * can be called without casting. Both refer to the one instance passed to the constructor.
   */
  private final o graphDelegate;

  public Graph2DImpl(o delegee)
  {
    super(delegee);
    // The same object is passed to super, so the superclass and this class always act on one
    // shared delegate.
    graphDelegate = delegee;
  }


  @Override
  public Graph createCopy()
  {
    // The result is wrapped with Graph.class as the target, not Graph2D.class, matching the
    // declared return type.
    return (Graph)GraphBase.wrap(graphDelegate.e(), Graph.class);
  }

  @Override
  public Graph createGraph()
  {
    return (Graph)GraphBase.wrap(graphDelegate.x(), Graph.class);
  }

  @Override
  public void changeEdge(Edge edge, Node node, Edge edge1, int i, Node node1, Edge edge2, int i1)
  {
    // The explicit casts on every argument fix which overload of a is chosen at compile time. Many
    // delegate methods share the name a and differ only in parameter types, so dropping or
    // changing a cast can silently bind a different method. The int positions are passed through
    // without checks.
    graphDelegate.a((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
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
    graphDelegate.a((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
                    (GraphNode)GraphBase.unwrap(node, GraphNode.class),
                    (GraphNode)GraphBase.unwrap(node1, GraphNode.class));
  }

  public void reverseEdge(Edge edge, int i)
  {
    graphDelegate.a((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), i);
  }

  public void setHierarchyManager(HierarchyManager hierarchyManager)
  {
    graphDelegate.a((B)GraphBase.unwrap(hierarchyManager, B.class));
  }

  public HierarchyManager getHierarchyManager()
  {
    return (HierarchyManager)GraphBase.wrap(graphDelegate.c_9(), HierarchyManager.class);
  }

  @Override
  public Edge createEdge(Node node, Node node1)
  {
    return (Edge)GraphBase.wrap(
      graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class)),
                     Edge.class);
  }

  public Edge createEdge(Node node, Node node1, EdgeRealizer edgeRealizer)
  {
    return (Edge)GraphBase.wrap(
      graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
                      (fH)GraphBase.unwrap(edgeRealizer, fH.class)),
      Edge.class);
  }

  @Override
  public Edge createEdge(Node node, Edge edge, Node node1, Edge edge1, int i, int i1)
  {
    return (Edge)GraphBase.wrap(
      graphDelegate.a(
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
    return (Edge)GraphBase.wrap(
      graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class),
                      (TreeEntry)GraphBase.unwrap(edge, TreeEntry.class),
                      (GraphNode)GraphBase.unwrap(node1, GraphNode.class),
                      (TreeEntry)GraphBase.unwrap(edge1, TreeEntry.class),
                      i, i1,
                      (fH)GraphBase.unwrap(edgeRealizer, fH.class)), Edge.class);
  }

  @Override
  public Node createNode()
  {
    return (Node)GraphBase.wrap(graphDelegate.B(), Node.class);
  }

  public Node createNode(double v, double v1)
  {
    return (Node)GraphBase.wrap(graphDelegate.b(v, v1), Node.class);
  }

  public Node createNode(double v, double v1, String s)
  {
    return (Node)GraphBase.wrap(graphDelegate.a(v, v1, s), Node.class);
  }

  public Node createNode(double v, double v1, double v2, double v3, String s)
  {
    return (Node)GraphBase.wrap(graphDelegate.a(v, v1, v2, v3, s), Node.class);
  }

  public Node createNode(NodeRealizer nodeRealizer)
  {
    return (Node)GraphBase.wrap(graphDelegate.b(
      (Y)GraphBase.unwrap(nodeRealizer, Y.class)), Node.class);
  }

  @Override
  public Rectangle getBoundingBox()
  {
    // Rectangle is a plain AWT type, so the delegate's value is returned as is, without going
    // through GraphBase.wrap.
    return graphDelegate.a_4();
  }

  public Rectangle getBoundingBox(byte b)
  {
    // The byte overloads a(byte) and b(byte) sit beside a(boolean), used by
    // selectAllNodesAndBends. Passing a literal without the byte type can therefore bind a
    // different method.
    return graphDelegate.a(b);
  }

  public void setLayerAll(byte b)
  {
    graphDelegate.b(b);
  }

  public Rectangle setLocation(double v, double v1)
  {
    // a(double, double) is the call that returns a Rectangle. createNode(double, double) uses b
    // and getHitInfo(double, double) uses c, so the name alone picks the behaviour.
    return graphDelegate.a(v, v1);
  }

  public BendCursor bends()
  {
    return (BendCursor)GraphBase.wrap(graphDelegate.g_4(), BendCursor.class);
  }

  public void setDefaultNodeRealizer(NodeRealizer nodeRealizer)
  {
    graphDelegate.a(
      (Y)GraphBase.unwrap(nodeRealizer, Y.class));
  }

  public void setDefaultEdgeRealizer(EdgeRealizer edgeRealizer)
  {
    graphDelegate.a(
      (fH)GraphBase.unwrap(edgeRealizer, fH.class));
  }

  public NodeRealizer getDefaultNodeRealizer()
  {
    return (NodeRealizer)GraphBase.wrap(graphDelegate.d_5(), NodeRealizer.class);
  }

  public EdgeRealizer getDefaultEdgeRealizer()
  {
    return (EdgeRealizer)GraphBase.wrap(graphDelegate.b_10(), EdgeRealizer.class);
  }

  @Override
  public NodeRealizer getRealizer(Node node)
  {
    return (NodeRealizer)GraphBase.wrap(
      graphDelegate.b_11((GraphNode)GraphBase.unwrap(node, GraphNode.class)),
      NodeRealizer.class);
  }

  @Override
  public EdgeRealizer getRealizer(Edge edge)
  {
    return (EdgeRealizer)GraphBase.wrap(
      graphDelegate.a_11((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeRealizer.class);
  }

  @Override
  public void setRealizer(Node node, NodeRealizer nodeRealizer)
  {
    graphDelegate.a(
      (GraphNode)GraphBase.unwrap(node, GraphNode.class),
      (Y)GraphBase.unwrap(nodeRealizer, Y.class));
  }

  @Override
  public void setRealizer(Edge edge, EdgeRealizer edgeRealizer)
  {
    graphDelegate.a(
      (TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), (fH)GraphBase.unwrap(edgeRealizer, fH.class));
  }

  @Override
  public NodeLayout getLayout(Node node)
  {
    return (NodeLayout)GraphBase.wrap(
      graphDelegate.j_3(
        (GraphNode)GraphBase.unwrap(node, GraphNode.class)), NodeLayout.class);
  }

  @Override
  public EdgeLayout getLayout(Edge edge)
  {
    return (EdgeLayout)GraphBase.wrap(
      graphDelegate.i_3((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeLayout.class);
  }

  @Override
  public NodeLabelLayout[] getLabelLayout(Node node)
  {
    // Array results are wrapped with the array class as the target, so the whole array is
    // converted in one call.
    return (NodeLabelLayout[])GraphBase.wrap(
      graphDelegate.e((GraphNode)GraphBase.unwrap(node, GraphNode.class)),
      NodeLabelLayout[].class);
  }

  @Override
  public EdgeLabelLayout[] getLabelLayout(Edge edge)
  {
    return (EdgeLabelLayout[])GraphBase.wrap(
      graphDelegate.f_3((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)),
      EdgeLabelLayout[].class);
  }


  @Override
  public Node getFeature(NodeLabelLayout nodeLabelLayout)
  {
    return (Node)GraphBase.wrap(
      graphDelegate.a((M)GraphBase.unwrap(nodeLabelLayout, M.class)),
      Node.class
    );
  }

  @Override
  public Edge getFeature(EdgeLabelLayout edgeLabelLayout)
  {
    return (Edge)GraphBase.wrap(
      graphDelegate.a((bv)GraphBase.unwrap(edgeLabelLayout, bv.class)),
      Edge.class);
  }

  public boolean isSelectionEmpty()
  {
    return graphDelegate.a_12();
  }

  public boolean isSelectionSingleton()
  {
    return graphDelegate.C_3();
  }

  public NodeCursor selectedNodes()
  {
    return (NodeCursor)GraphBase.wrap(
      graphDelegate.o_3(),
      NodeCursor.class
    );
  }

  public EdgeCursor selectedEdges()
  {
    return (EdgeCursor)GraphBase.wrap(
      graphDelegate.e_4(),
      EdgeCursor.class);
  }

  public YCursor selectedLabels()
  {
    return (YCursor)GraphBase.wrap(graphDelegate.r_3(), YCursor.class);
  }

  public BendCursor selectedBends()
  {
    return (BendCursor)GraphBase.wrap(graphDelegate.p_3(), BendCursor.class);
  }

  public void unselectAll()
  {
    graphDelegate.h_5();
  }

  public void unselectNodes()
  {
    graphDelegate.f_4();
  }

  public void unselectEdges()
  {
    graphDelegate.k_3();
  }

  public void unselectBends()
  {
    graphDelegate.l_3();
  }

  public void unselectLabels()
  {
    graphDelegate.D_3();
  }

  public void unselectNodePorts()
  {
    graphDelegate.E();
  }

  public void moveNodes(NodeCursor nodeCursor, double v, double v1)
  {
    graphDelegate.a((app.treemap.M)GraphBase.unwrap(nodeCursor, app.treemap.M.class), v, v1);
  }

  public void moveBends(BendCursor bendCursor, double v, double v1)
  {
    graphDelegate.a(
      (au)GraphBase.unwrap(bendCursor, au.class), v, v1);
  }

  public void removeSelection()
  {
    graphDelegate.x_3();
  }

  public void selectBoxContent(Rectangle rectangle)
  {
    graphDelegate.a(rectangle);
  }

  public void selectBoxContent(double v, double v1, double v2, double v3)
  {
    // Box selection by four coordinates maps to b, while updateViews with four doubles maps to a.
    // The signatures match, so only the method name separates the two behaviours.
    graphDelegate.b(v, v1, v2, v3);
  }

  public HitInfo getHitInfo(double v, double v1, boolean b)
  {
    return (HitInfo)GraphBase.wrap(graphDelegate.a(v, v1, b), HitInfo.class);
  }

  public HitInfo getHitInfo(double v, double v1)
  {
    return (HitInfo)GraphBase.wrap(graphDelegate.c(v, v1), HitInfo.class);
  }

  @Override
  public void setLabelText(Node node, String s)
  {
    // The cast to k selects the node overload of a(…, String); setLabelText(Edge) relies on the
    // cast to j to reach the edge overload.
    graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class), s);
  }

  public String getLabelText(Node node)
  {
    return graphDelegate.c_10((GraphNode)GraphBase.unwrap(node, GraphNode.class)
    );
  }

  public void setLabelText(Edge edge, String s)
  {
    graphDelegate.a((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), s);
  }

  public String getLabelText(Edge edge)
  {
    return graphDelegate.b_12((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class));
  }

  public void setSelected(Edge edge, boolean b)
  {
    // The selection flag for the edge itself goes through b(j, boolean). setBendsSelected(Edge)
    // uses a(j, boolean) with the same argument types, so mixing up the two names changes what
    // gets selected without any compile error.
    graphDelegate.b((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), b);
  }

  public void setSelected(YLabel yLabel, boolean b)
  {
    graphDelegate.a((eB)GraphBase.unwrap(yLabel, eB.class), b);
  }

  public void setSelected(Bend bend, boolean b)
  {
    graphDelegate.a(
      (h8)GraphBase.unwrap(bend, h8.class), b);
  }

  public void setSelected(NodePort nodePort, boolean b)
  {
    graphDelegate.a((ji)GraphBase.unwrap(nodePort, ji.class), b);
  }

  public void setSelected(EdgeCursor edgeCursor, boolean b)
  {
    // The edge-cursor selection goes through a, and setBendsSelected(EdgeCursor) goes through b,
    // with identical argument types. Keep each pairing exactly as written.
    graphDelegate.a(
      (app.treemap.K)GraphBase.unwrap(edgeCursor, app.treemap.K.class), b);
  }

  public void setSelected(Node node, boolean b)
  {
    graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class), b);
  }

  public void setSelected(NodeCursor nodeCursor, boolean b)
  {
    graphDelegate.a((app.treemap.M)GraphBase.unwrap(nodeCursor, app.treemap.M.class), b);
  }

  public void setBendsSelected(BendCursor bendCursor, boolean b)
  {
    graphDelegate.a(
      (au)GraphBase.unwrap(bendCursor, au.class), b);
  }

  public void setBendsSelected(Edge edge, boolean b)
  {
    // This is the bend variant; setSelected(Edge) calls b with identical argument types.
    graphDelegate.a((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class), b);
  }

  public void setBendsSelected(EdgeCursor edgeCursor, boolean b)
  {
    // The bend selection for an edge cursor goes through b; setSelected(EdgeCursor) goes through
    // a.
    graphDelegate.b((app.treemap.K)GraphBase.unwrap(edgeCursor, app.treemap.K.class), b);
  }

  public void selectAllNodesAndBends(boolean b)
  {
    graphDelegate.a(b);
  }

  public boolean isSelected(Edge edge)
  {
    return graphDelegate.c_11((TreeEntry)GraphBase.unwrap(edge, TreeEntry.class)
    );
  }

  public boolean isSelected(YLabel yLabel)
  {
    // The label, bend and node-port overloads of isSelected all call a. Only the unwrap cast
    // decides which one runs. Node and edge use their own method names.
    return graphDelegate.a((eB)GraphBase.unwrap(yLabel, eB.class));
  }

  public boolean isSelected(Bend bend)
  {
    return graphDelegate.a(
      (h8)GraphBase.unwrap(bend, h8.class));
  }

  public boolean isSelected(NodePort nodePort)
  {
    return graphDelegate.a((ji)GraphBase.unwrap(nodePort, ji.class));
  }

  public boolean isSelected(Node node)
  {
    return graphDelegate.a_13((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getCenterX(Node node)
  {
    return graphDelegate.f((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getCenterY(Node node)
  {
    return graphDelegate.a_9((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getX(Node node)
  {
    return graphDelegate.c_8((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getY(Node node)
  {
    return graphDelegate.k((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getWidth(Node node)
  {
    return graphDelegate.d_3((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public double getHeight(Node node)
  {
    return graphDelegate.i_4((GraphNode)GraphBase.unwrap(node, GraphNode.class));
  }

  @Override
  public void setCenter(Node node, double v, double v1)
  {
    graphDelegate.a((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  @Override
  public void setSize(Node node, double v, double v1)
  {
    graphDelegate.c((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  @Override
  public void setLocation(Node node, double v, double v1)
  {
    graphDelegate.b((GraphNode)GraphBase.unwrap(node, GraphNode.class), v, v1);
  }

  public void setURL(URL url)
  {
    graphDelegate.a(url);
  }

  public URL getURL()
  {
    return graphDelegate.i_5();
  }

  public void addDrawable(Drawable drawable)
  {
    graphDelegate.a(
      (iR)GraphBase.unwrap(drawable, iR.class));
  }

  public YCursor drawables()
  {
    return (YCursor)GraphBase.wrap(graphDelegate.q_3(), YCursor.class);
  }

  public void removeDrawable(Drawable drawable)
  {
    graphDelegate.b(
      (iR)GraphBase.unwrap(drawable, iR.class));
  }

  public YCursor getViews()
  {
    return (YCursor)GraphBase.wrap(graphDelegate.m_3(), YCursor.class);
  }

  @Override
  public View getCurrentView()
  {
    return (View)GraphBase.wrap(graphDelegate.B_3(), View.class);
  }

  @Override
  public void setCurrentView(View view)
  {

    // The view is unwrapped to h. Setting, registering and removing a view use b, c and a
    // respectively with the same argument type.
    graphDelegate.b((h)GraphBase.unwrap(view
      , h.class
    ));
  }

  public void registerView(View view)
  {
    graphDelegate.c((h)GraphBase.unwrap(view, h.class));
  }

  @Override
  public void removeView(View view)
  {
    graphDelegate.a((h)GraphBase.unwrap(view, h.class));
  }

  @Override
  public void updateViews()
  {
    graphDelegate.n_3();
  }

  public void updateViews(double v, double v1, double v2, double v3)
  {
    // Four doubles go to a here; selectBoxContent with the same parameter list uses b.
    graphDelegate.a(v, v1, v2, v3);
  }

  public void fitGraph2DView()
  {
    graphDelegate.t_3();
  }

  public void setBackupRealizersHandler(Graph2D.BackupRealizersHandler backupRealizersHandler)
  {
    graphDelegate.a((jA)GraphBase.unwrap(backupRealizersHandler, jA.class)
      );
  }

  public Graph2D.BackupRealizersHandler getBackupRealizersHandler()
  {
    // The handler read back from the delegate is wrapped again, so it is a wrapper around the
    // delegate-side handler object.
    return (Graph2D.BackupRealizersHandler)GraphBase.wrap(graphDelegate.s_3(), Graph2D.BackupRealizersHandler.class);
  }

  public void backupRealizers()
  {
    graphDelegate.y_3();
  }

  public void backupRealizers(EdgeCursor edgeCursor)
  {
    graphDelegate.a(
      (app.treemap.K)GraphBase.unwrap(edgeCursor, app.treemap.K.class));
  }

  public void backupRealizers(NodeCursor nodeCursor)
  {
    graphDelegate.a((app.treemap.M)GraphBase.unwrap(nodeCursor, app.treemap.M.class));
  }

  @Override
  public void addGraph2DSelectionListener(Graph2DSelectionListener graph2DSelectionListener)
  {
    graphDelegate.b((eU)GraphBase.unwrap(
      graph2DSelectionListener, eU.class));
  }

  public void removeGraph2DSelectionListener(Graph2DSelectionListener graph2DSelectionListener)
  {
    graphDelegate.a((eU)GraphBase.unwrap(graph2DSelectionListener, eU.class)
      );
  }

  public Iterator getGraph2DSelectionListeners()
  {
    // The iterator comes straight from the delegate. Its elements are not passed through
    // GraphBase.wrap here, so callers see whatever objects the delegate holds.
    return graphDelegate.A();
  }

  public void fireGraph2DSelectionEvent(Object object)
  {
    // The payload is unwrapped with Object as the target, the same path every typed parameter
    // takes before reaching the delegate.
    graphDelegate.d_6(
      (Object)GraphBase.unwrap(object, Object.class));
  }

  public void addGraph2DListener(Graph2DListener graph2DListener)
  {
    // The cast to aX picks the general listener overload of b; addGraph2DSelectionListener reaches
    // a different b through the cast to eU.
    graphDelegate.b(
      (aX)GraphBase.unwrap(graph2DListener, aX.class));
  }

  public void removeGraph2DListener(Graph2DListener graph2DListener)
  {
    graphDelegate.a(
      (aX)GraphBase.unwrap(graph2DListener, aX.class));
  }

  public Iterator getGraph2DListeners()
  {
    // Like getGraph2DSelectionListeners, the delegate's iterator is returned unconverted.
    return graphDelegate.u_3();
  }

  public void fireGraph2DEvent(Object object, String s, Object object1, Object object2)
  {
    // The String event name passes through as is; the three object arguments are each unwrapped
    // with Object as the target.
    graphDelegate.a((Object)GraphBase.unwrap(object, Object.class), s,
                    (Object)GraphBase.unwrap(object1, Object.class),
                    (Object)GraphBase.unwrap(object2, Object.class));
  }


  /**
   * Adapts the delegate's jA handler to the Graph2D.BackupRealizersHandler interface. Each call
   * unwraps the Graph2D to o, so the graph passed in must be one that GraphBase can unwrap to that
   * type.
   */
  public static class BackupRealizersHandlerImpl extends GraphBase implements Graph2D.BackupRealizersHandler
  {
    private final jA handlerDelegate;

    public BackupRealizersHandlerImpl(jA delegee)
    {
      super(delegee);
      handlerDelegate = delegee;
    }

    public void backupRealizers(Graph2D graph2D, EdgeCursor edgeCursor)
    {
      // The graph argument is unwrapped to o and the cursor to K; the overload is chosen by the
      // cursor type.
      handlerDelegate.a(
        (o)GraphBase.unwrap(graph2D, o.class),
        (app.treemap.K)GraphBase.unwrap(edgeCursor, app.treemap.K.class));
    }

    public void backupRealizers(Graph2D graph2D, NodeCursor nodeCursor)
    {
      handlerDelegate.a(
        (o)GraphBase.unwrap(graph2D, o.class),
        (app.treemap.M)GraphBase.unwrap(nodeCursor, app.treemap.M.class));
    }
  }
}
