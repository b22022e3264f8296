package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

public interface DualPlanarInformation extends SimplePlanarInformation {
  void subscribe();
  void unsubscribe();
  /**
   * Maps between the real graph and its dual: a face to a dual node and back, and an edge to a
   * dual edge and back.
   */
  Face getRealFace(Node _node);
  Node getDualNode(Face _face);
  Edge getRealEdge(Edge _edge);
  Edge getDualEdge(Edge _edge);
  void computeDualGraph();
  void createCircularEdgeOrder();
  void subdivide(Edge _edge, Edge[] _edges);
  void unsubdivide(Edge[] _edges, Edge _edge);
  void splitFace(Edge _edge, Face[] _faces, Face[] _faces1);
  void unsplitFace(Edge _edge, Face[] _faces, Face[] _faces1);
  void dispose();
}
