/*
 * Gives the hierarchic layout stages one place to insert and remove helper items: extra layers,
 * proxy, bend, distance, group and border nodes, dummy and connector edges, and the node and edge
 * data records attached to them. Each method converts its public arguments with GraphBase.unwrap
 * (nodes to GraphNode, edges to TreeEntry, layers to d2, swim lane descriptors to cG, port
 * constraints to bF, edge data to bO), calls one overload of the delegate, and wraps the result
 * back to the public type. Many create methods have a destroy counterpart that takes the node,
 * edge or layer the create call returned. The class holds no state beyond the delegate, so all
 * bookkeeping of created items lives in the delegate.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import b.h.bF;
import b.h.h.a.G;
import b.h.h.a.bO;
import b.h.h.a.cG;
import b.h.h.a.d2;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.PortConstraint;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodeData;
import com.intellij.openapi.graph.layout.hierarchic.incremental.SwimLaneDescriptor;

import java.awt.geom.Rectangle2D;

public class ItemFactoryImpl extends GraphBase implements ItemFactory {
  /**
   * The delegate reuses the letters a through g across overloads; the argument types alone choose
   * the method, so keep casts such as (GraphNode) for nodes, (TreeEntry) for edges and (d2) for layers exactly as
   * written.
   */
  private final G itemFactory;

  /**
   * The delegate goes to GraphBase and is also kept with its concrete type so its overloads can be
   * called directly.
   */
  public ItemFactoryImpl(final G delegee) {
    super(delegee);
    itemFactory = delegee;
  }

  public Layer insertGroupNodeLayer(boolean _b, int _i) {
    // Group node, label node and group connector layers all take (boolean, int) and differ only in
    // calling a, b or c; the arguments are passed unchanged.
    return (Layer) (Layer) GraphBase.wrap(itemFactory.a(_b, _i), Layer.class);
  }

  public Layer insertLabelNodeLayer(boolean _b, int _i) {
    return (Layer) (Layer) GraphBase.wrap(itemFactory.b(_b, _i), Layer.class);
  }

  public void destroyLabelNodeLayer(Layer _layer, boolean _b) {
    // Label node layers are destroyed through b(d2, boolean) while group connector layers,
    // inserted through c, are destroyed through a(d2, boolean); the letters do not match those of
    // the insert calls.
    itemFactory.b((d2) GraphBase.unwrap(_layer, d2.class), _b);
  }

  public Layer insertGroupConnectorLayer(boolean _b, int _i) {
    return (Layer) (Layer) GraphBase.wrap(itemFactory.c(_b, _i), Layer.class);
  }

  public void destroyGroupConnectorLayer(Layer _layer, boolean _b) {
    itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class), _b);
  }

  public EdgeList insertEdge(Edge _edge) {
    // The delegate's answer for one edge is an edge list, wrapped here as EdgeList.
    return (EdgeList) (EdgeList) GraphBase.wrap(itemFactory.f((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), EdgeList.class);
  }

  public void registerSameLayerEdge(Edge _edge) {
    itemFactory.c((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class));
  }

  public void convertToLabelNode(Node _node) {
    // convertToLabelNode calls e and unconvertToLabelNode calls g on the same GraphNode type.
    itemFactory.e((GraphNode) GraphBase.unwrap(_node, GraphNode.class));
  }

  public void unconvertToLabelNode(Node _node) {
    itemFactory.g((GraphNode) GraphBase.unwrap(_node, GraphNode.class));
  }

  public Node createProxyNode(Edge _edge, boolean _b) {
    // Both proxy node overloads call a; the swim lane overload only adds the cG argument.
    return (Node) (Node) GraphBase.wrap(itemFactory.a((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class), _b), Node.class);
  }

  public Node createProxyNode(Edge _edge, boolean _b, SwimLaneDescriptor _swimLaneDescriptor) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a(
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
            _b,
            (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)),
        Node.class);
  }

  public Edge destroyProxyNode(Node _node) {
    // Destroying a proxy node returns an Edge from the delegate rather than nothing.
    return (Edge) (Edge) GraphBase.wrap(itemFactory.a((GraphNode) GraphBase.unwrap(_node, GraphNode.class)), Edge.class);
  }

  /**
   * Both side proxy overloads call a with (d2, GraphNode, TreeEntry), plus cG in the swim lane
   * form; the matching destroy call is f(GraphNode).
   */
  public Node createSameLayerSideProxy(Layer _layer, Node _node, Edge _edge) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a(
            (d2) GraphBase.unwrap(_layer, d2.class),
            (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Node.class);
  }

  public Node createSameLayerSideProxy(Layer _layer, Node _node, Edge _edge, SwimLaneDescriptor _swimLaneDescriptor) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class),
                      (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)),
        Node.class);
  }

  public void destroySameLayerSideProxy(Node _node) {
    itemFactory.f((GraphNode) GraphBase.unwrap(_node, GraphNode.class));
  }

  public Node createEdgeGroupNode(Layer _layer, Object _o) {
    // The group id is unwrapped with Object.class, so any object can serve as the id.
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class), GraphBase.unwrap(_o, Object.class)), Node.class);
  }

  public Node createBendNode(Layer _layer, Edge _edge) {
    // Bend nodes call a(d2, TreeEntry); createSameLayerSwitchProxy passes the same two types to b,
    // so only the letter separates the two.
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class), (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)),
        Node.class);
  }

  public Node createBendNode(Layer _layer, Edge _edge, SwimLaneDescriptor _swimLaneDescriptor) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)), Node.class);
  }

  public Node createDistanceNode(Layer _layer, Rectangle2D.Double _aDouble, Edge[] _edges) {
    // The rectangle is a plain Rectangle2D.Double passed without unwrapping, while the edge array
    // is unwrapped as a whole to TreeEntry[].
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class),
                      _aDouble,
                      (TreeEntry[]) GraphBase.unwrap(_edges, TreeEntry[].class)), Node.class);
  }

  public void destroyDistanceNode(Node _node) {
    itemFactory.b((GraphNode) GraphBase.unwrap(_node, GraphNode.class));
  }

  public Edge createDummyEdge(Node _node, Node _node1, Edge _edge, boolean _b, boolean _b1) {
    // Plain dummy edges call c, reverse dummy edges call a and recursive dummy edges call b, all
    // with (GraphNode, GraphNode, TreeEntry, boolean, boolean); the booleans pass through
    // unchanged.
    return (Edge) (Edge) GraphBase.wrap(itemFactory.c(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class),
        (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
        _b,
        _b1), Edge.class);
  }

  public Edge createReverseDummyEdge(Node _node, Node _node1, Edge _edge, boolean _b, boolean _b1) {
    return (Edge) (Edge) GraphBase.wrap(itemFactory.a(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class),
        (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
        _b,
        _b1), Edge.class);
  }

  /**
   * Redirected-group and connector edges take the same (k, k, TreeEntry) arguments but call b and c;
   * swapping them would still compile.
   */
  public Edge createRedirectedGroupEdge(Node _node, Node _node1, Edge _edge) {
    return (Edge) (Edge) GraphBase.wrap(itemFactory.b(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class), (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }

  public Edge createGroupNodeConnectorEdge(Node _node, Node _node1, Edge _edge) {
    return (Edge) (Edge) GraphBase.wrap(itemFactory.c(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class), (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }

  public Edge createSameLayerProxy(Layer _layer, Edge _edge, Node _node) {
    // The node argument comes last here, which selects a(d2, TreeEntry, GraphNode) rather than the
    // bend node overload a(d2, TreeEntry); the matching destroy call is g(TreeEntry).
    return (Edge) (Edge) GraphBase.wrap(
        itemFactory.a((d2) GraphBase.unwrap(_layer, d2.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (GraphNode) GraphBase.unwrap(_node, GraphNode.class)), Edge.class);
  }

  public Edge destroySameLayerProxy(Edge _edge) {
    return (Edge) (Edge) GraphBase.wrap(itemFactory.g((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }

  public Node createSameLayerSwitchProxy(Layer _layer, Edge _edge) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.b(
            (d2) GraphBase.unwrap(_layer, d2.class),
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Node.class);
  }

  public Edge destroySameLayerSwitchProxy(Node _node) {
    // Switch proxies are created with b(d2, TreeEntry) but destroyed with d(GraphNode), which
    // returns an Edge.
    return (Edge) (Edge) GraphBase.wrap(itemFactory.d((GraphNode) GraphBase.unwrap(_node, GraphNode.class)), Edge.class);
  }

  public NodeData createNormalNodeData(Node _node) {
    // Normal node data is built from the node alone through c(GraphNode).
    return (NodeData) (NodeData) GraphBase.wrap(itemFactory.c((GraphNode) GraphBase.unwrap(_node, GraphNode.class)),
                                                NodeData.class);
  }

  public NodeData createProxyNodeData(Node _node, Node _node1, Edge _edge) {
    // Calls a with (GraphNode, GraphNode, TreeEntry), the same argument types as the redirected
    // group edge and connector edge calls, but gets back node data.
    return (NodeData) (NodeData) GraphBase.wrap(itemFactory.a(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class), (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), NodeData.class);
  }

  public NodeData createBendNodeData(Node _node, Edge _edge) {
    return (NodeData) (NodeData) GraphBase.wrap(
        itemFactory.a((GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), NodeData.class);
  }

  public NodeData createBendNodeData(Node _node, Edge _edge, SwimLaneDescriptor _swimLaneDescriptor) {
    // Bend node data without a swim lane calls a and with one calls b; createRecursiveEdgeNodeData
    // passes the same three types to a.
    return (NodeData) (NodeData) GraphBase.wrap(
        itemFactory.b((GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)),
        NodeData.class);
  }

  public NodeData createEdgeGroupNodeData(Node _node, Object _o, boolean _b) {
    // The group id is unwrapped as Object and the boolean passed unchanged.
    return (NodeData) (NodeData) GraphBase.wrap(
        itemFactory.a(
            (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
            GraphBase.unwrap(_o, Object.class), _b), NodeData.class);
  }

  public Node createGroupBorderNode(Node _node, Layer _layer, byte _b) {
    // The byte side code is passed unchanged; this class does not check its range.
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a((GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (d2) GraphBase.unwrap(_layer, d2.class),
                      _b), Node.class);
  }

  public Node createGroupLayerDummyNode() {
    // The only delegate call with no arguments.
    return (Node) (Node) GraphBase.wrap(itemFactory.a(), Node.class);
  }

  public EdgeData createNormalEdgeData(Edge _edge) {
    // Normal, same-layer and self-loop edge data all take one TreeEntry and differ only in calling
    // e, d or b.
    return (EdgeData) (EdgeData) GraphBase.wrap(itemFactory.e((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)),
                                                EdgeData.class);
  }

  public EdgeData createSameLayerEdgeData(Edge _edge) {
    return (EdgeData) (EdgeData) GraphBase.wrap(itemFactory.d((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)),
                                                EdgeData.class);
  }

  public EdgeData createSelfLoopEdgeData(Edge _edge) {
    return (EdgeData) (EdgeData) GraphBase.wrap(itemFactory.b((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)),
                                                EdgeData.class);
  }

  public void setDirectlyConnectSameLayerEdge(Edge _edge) {
    // Returns nothing; whatever the delegate sets is recorded there, not in this class.
    itemFactory.a((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class));
  }

  public EdgeData setTemporaryPortConstraint(Edge _edge, boolean _b, PortConstraint _portConstraint) {
    // The port constraint is unwrapped to bF and the boolean passed unchanged; the returned edge
    // data comes from the delegate.
    return (EdgeData) (EdgeData) GraphBase.wrap(
        itemFactory.a((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      _b,
                      (bF) GraphBase.unwrap(_portConstraint, bF.class)), EdgeData.class);
  }

  public EdgeData setTemporaryEdgeGroups(Edge _edge, Object _o, Object _o1) {
    // Both group ids are unwrapped with Object.class, in the order given.
    return (EdgeData) (EdgeData) GraphBase.wrap(
        itemFactory.a(
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
            GraphBase.unwrap(_o, Object.class),
            GraphBase.unwrap(_o1, Object.class)), EdgeData.class);
  }

  public Edge createGroupBorderEdge(Node _node, Node _node1) {
    // Calls a(GraphNode, GraphNode); the two node arguments pass in the order given.
    return (Edge) (Edge) GraphBase.wrap(
        itemFactory.a((GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (GraphNode) GraphBase.unwrap(_node1, GraphNode.class)), Edge.class);
  }

  /**
   * The connector and content connector proxies take the same (k, Object, d2, TreeEntry) arguments but
   * call b and a; only the method name tells them apart.
   */
  public Node createConnectorProxyForGroup(Node _node, Object _o, Layer _layer, Edge _edge) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.b(
            (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
            GraphBase.unwrap(_o, Object.class),
            (d2) GraphBase.unwrap(_layer, d2.class),
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Node.class);
  }

  public Node createContentConnectorProxyForGroup(Node _node, Object _o, Layer _layer, Edge _edge) {
    return (Node) (Node) GraphBase.wrap(
        itemFactory.a(
            (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
            GraphBase.unwrap(_o, Object.class),
            (d2) GraphBase.unwrap(_layer, d2.class),
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Node.class);
  }

  public Node createRecursiveEdgeDummy(Layer _layer, Edge _edge, SwimLaneDescriptor _swimLaneDescriptor) {
    // Calls b with (d2, TreeEntry, cG), the same types the swim lane bend node passes to a.
    return (Node) (Node) GraphBase.wrap(
        itemFactory.b((d2) GraphBase.unwrap(_layer, d2.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)),
        Node.class);
  }

  public NodeData createRecursiveEdgeNodeData(Node _node, Edge _edge, SwimLaneDescriptor _swimLaneDescriptor) {
    return (NodeData) (NodeData) GraphBase.wrap(
        itemFactory.a((GraphNode) GraphBase.unwrap(_node, GraphNode.class),
                      (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
                      (cG) GraphBase.unwrap(_swimLaneDescriptor, cG.class)),
        NodeData.class);
  }

  public Edge createRecursiveDummyEdge(Node _node, Node _node1, Edge _edge, boolean _b, boolean _b1) {
    return (Edge) (Edge) GraphBase.wrap(itemFactory.b(
        (GraphNode) GraphBase.unwrap(_node, GraphNode.class),
        (GraphNode) GraphBase.unwrap(_node1, GraphNode.class),
        (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
        _b,
        _b1), Edge.class);
  }

  public EdgeData createRecursiveSameLayerEdgeData(Edge _edge, EdgeData _edgeData, boolean _b) {
    // The edge data argument is unwrapped to bO, so it must be one that unwrap can turn into that
    // type.
    return (EdgeData) (EdgeData) GraphBase.wrap(
        itemFactory.a(
            (TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class),
            (bO) GraphBase.unwrap(_edgeData, bO.class),
            _b), EdgeData.class);
  }
}
