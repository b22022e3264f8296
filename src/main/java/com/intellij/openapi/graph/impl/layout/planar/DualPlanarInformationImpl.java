/*
 * Forwards lookups between faces, nodes and edges to a DualPlanarInformationCore. Each Node, Face
 * and Edge argument is unwrapped to a GraphNode, FaceCore or TreeEntry, and results are wrapped
 * back. The split methods pass core arrays to the delegate and then copy the wrapped entries into
 * the caller's arrays, so callers receive results through the arrays they supplied. The class
 * extends SimplePlanarInformationImpl with the same core, so inherited calls act on the object
 * used here.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.DualPlanarInformationCore;
import app.geom.planar.FaceCore;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.DualPlanarInformation;
import com.intellij.openapi.graph.layout.planar.Face;

public class DualPlanarInformationImpl extends SimplePlanarInformationImpl implements DualPlanarInformation
{
  /**
   * Typed as the dual core so the dual-specific methods can reach it; the superclass keeps the
   * same object.
   */
  private final DualPlanarInformationCore delegate;
  public DualPlanarInformationImpl(DualPlanarInformationCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  /**
   * Subscription state is kept in the core, not in the wrapper.
   */
  public void subscribe()
  {this.delegate.subscribe();
  }


  
  public void unsubscribe()
  {this.delegate.unsubscribe();
  }


  
  public Face getRealFace(Node _node)
  {return (Face)(Face) GraphBase.wrap(this.delegate.getRealFace((GraphNode)GraphBase.unwrap(_node, GraphNode.class)), Face.class);
  }


  
  public Node getDualNode(Face _face)
  {return (Node)(Node) GraphBase.wrap(this.delegate.getDualNode((FaceCore)GraphBase.unwrap(_face, FaceCore.class)), Node.class);
  }


  
  public Edge getRealEdge(Edge _edge)
  {return (Edge)(Edge) GraphBase.wrap(this.delegate.getRealEdge((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }


  
  public Edge getDualEdge(Edge _edge)
  {return (Edge)(Edge) GraphBase.wrap(this.delegate.getDualEdge((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }


  
  public void computeDualGraph()
  {this.delegate.computeDualGraph();
  }


  
  public void createCircularEdgeOrder()
  {this.delegate.createCircularEdgeOrder();
  }


  
  /**
   * The single edge and the edge array are unwrapped separately; unsubdivide below takes them in
   * the opposite argument order.
   */
  public void subdivide(Edge _edge, Edge[] _edges)
  {this.delegate.subdivide((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), (TreeEntry[])(TreeEntry[])GraphBase.unwrap(_edges, TreeEntry[].class));
  }


  
  public void unsubdivide(Edge[] _edges, Edge _edge)
  {this.delegate.unsubdivide((TreeEntry[])(TreeEntry[])GraphBase.unwrap(_edges, TreeEntry[].class), (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class));
  }


  
  /**
   * Both face arrays are unwrapped into locals before the call. The copy-back count is each caller
   * array's length: with two arrays of length 2, exactly two wrapped faces are written into each.
   */
  public void splitFace(Edge _edge, Face[] _faces, Face[] _faces1)
  {FaceCore[] faces = (FaceCore[])GraphBase.unwrap(_faces, FaceCore[].class), faces1 = (FaceCore[])GraphBase.unwrap(_faces1, FaceCore[].class);
    this.delegate.splitFace((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), faces, faces1);
    // the delegate fills its own arrays; the faces go back into the caller's
    System.arraycopy(GraphBase.wrap(faces, Face[].class), 0, _faces, 0, _faces.length);
    System.arraycopy(GraphBase.wrap(faces1, Face[].class), 0, _faces1, 0, _faces1.length);
  }


  
  /**
   * Same unwrap, call and copy-back sequence as splitFace, applied to the unsplit operation.
   */
  public void unsplitFace(Edge _edge, Face[] _faces, Face[] _faces1)
  {FaceCore[] faces = (FaceCore[])GraphBase.unwrap(_faces, FaceCore[].class), faces1 = (FaceCore[])GraphBase.unwrap(_faces1, FaceCore[].class);
    this.delegate.unsplitFace((TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class), faces, faces1);
    // the delegate fills its own arrays; the faces go back into the caller's
    System.arraycopy(GraphBase.wrap(faces, Face[].class), 0, _faces, 0, _faces.length);
    System.arraycopy(GraphBase.wrap(faces1, Face[].class), 0, _faces1, 0, _faces1.length);
  }


  
  /**
   * Overrides the inherited dispose so the release goes through the dual core.
   */
  @Override
  public void dispose()
  {this.delegate.dispose();
  }


}
