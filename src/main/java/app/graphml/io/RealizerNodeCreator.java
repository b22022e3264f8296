package app.graphml.io;

import app.graphml.Marker;
import graphml.deserialize.BooleanMap;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.ElementFactory;

import app.table.Graph2;
import app.table.Label2;
import app.table.ShapeNode;
import app.table.StyleSpec;
import app.graph.layout.GraphController;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Collection;
import java.util.Iterator;

/**
 * Creates nodes and edges by delegating to another <code>ElementFactory</code> 
 * instance, but also setting the realizer if a <code>BooleanMap</code> 
 * instance is available in the context.
 */
public class RealizerNodeCreator implements ElementFactory {
  /**
   * Builds ordinary nodes and edges, and serves as the fallback when the graph has no table helper
   * or the context has no C properties.
   */
  private ElementFactory delegateCreator;

  /**
   * Returns the <code>ElementFactory</code> instance that was passed to the 
   * constructor.
   * @see RealizerNodeCreator#RealizerNodeCreator(ElementFactory)
   */
  public ElementFactory getDelegateCreator() {
    return delegateCreator;
  }

  /**
   * Creates a new realizer node creator instance that wraps a new 
   * {@link DefaultNodeCreator} instance.
   */
  public RealizerNodeCreator() {
    this(new DefaultNodeCreator());
  }

  /**
   * Creates a new realizer node creator instance that delegates to the specified
   * <code>ElementFactory</code> instance.
   * @param creator the <code>ElementFactory</code> instance to actually create the 
   * nodes and edges.
   * @see RealizerNodeCreator#createNode(DeserializationContext)
   * @see RealizerNodeCreator#createEdge(DeserializationContext, GraphNode, Marker, GraphNode, Marker)
   */
  public RealizerNodeCreator(ElementFactory creator) {
    delegateCreator = creator;
  }

  /**
   * Folder and group nodes are built through the table helper so that they join the hierarchy;
   * plain nodes are built by the delegate and then re-parented.
   */
  public GraphNode createNode(DeserializationContext context) {
    app.treemap.Graph2 graph = context.getGraph();
    GraphController models = GraphController.of(graph);
    // The class is loaded once and cached in a static field. Concurrent first calls may load it
    // twice, which yields the same Class.
    BooleanMap props = (BooleanMap)context.getMappedValue(RealizerNodeCreator.cachedCreatorClass == null ? (RealizerNodeCreator.cachedCreatorClass = RealizerNodeCreator.loadClass("graphml.deserialize.BooleanMap")) : RealizerNodeCreator.cachedCreatorClass);
    // Without both the helper and the properties, folder and group flags cannot be read, so every
    // node is treated as plain. onNodeCreated may then receive a null props.
    if (models == null || props == null) {
      GraphNode result = getDelegateCreator().createNode(context);
      onNodeCreated(graph, result, props);
      return result;
    }

    boolean folderNode = props.getBoolean("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE");
    boolean groupNode = props.getBoolean("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE");
    GraphNode parent = findFolderParent(context);
    // The folder check comes before the group check, so a node flagged as both becomes a folder.
    if (folderNode) {
      // With no parent in the context the node is placed at the top level of the graph.
      GraphNode result = (parent == null) ? models.createFolderNode(graph) : models.createFolderNode(parent);
      attachFolderNode( graph, result, props );
      return result;
    } else if (groupNode) {
      GraphNode result = (parent == null) ? models.createGroupNode(graph) : models.createGroupNode(parent);
      attachGroupNode( graph, result, props );
      return result;
    } else {
      GraphNode result = getDelegateCreator().createNode(context);
      if (parent != null && !models.hasSubgraph(parent)) models.setParentNode(result, parent);
      onNodeCreated(graph, result, props);
      return result;
    }
  }

  /**
   * The parent is the second entry of the context's node collection, and only when there are at
   * least three entries. With two or fewer entries the node is top level.
   */
  protected GraphNode findFolderParent(DeserializationContext context) {
    // the parent is the second element of the context's nodes,
    // used only if the context holds more than two nodes
    Collection nodes = context.getNodes();
    if (nodes.size() > 2) {
      Iterator it = nodes.iterator();
      it.next();
      return (GraphNode)it.next();
    }
    return null;
  }

  /**
   * This method is called by {@link #createNode(DeserializationContext)} 
   * just before the newly created node is returned.
   * @param graph the encompassing graph
   * @param node the newly created node
   * @param props the <code>BooleanMap</code> instance found 
   * in the creation context, if available.
   */
  protected void onNodeCreated(final app.treemap.Graph2 graph, final GraphNode node, final BooleanMap props) {
  }

  /**
   * Attaches the properties with creation-context information, e.g. realizer, to the new folder node.
   * @param graph the graph where the folder node belongs to
   * @param folder the newly created folder node
   * @param props the properties with creation-context information
   */
  protected void attachFolderNode( app.treemap.Graph2 graph, GraphNode folder, BooleanMap props ) {
    applyRealizer( graph, folder, props );
  }

  /**
   * Attaches the properties with creation-context information, e.g. realizer, to the new group node.
   * @param graph the graph where the group node belongs to
   * @param group the newly created group node
   * @param props the properties with creation-context information
   */
  protected void attachGroupNode( app.treemap.Graph2 graph, GraphNode group, BooleanMap props ) {
    applyRealizer( graph, group, props );
  }

  /**
   * The realizer is set only when the properties hold one, and the graph must be a Graph2 or the
   * cast fails.
   */
  private void applyRealizer( app.treemap.Graph2 graph, GraphNode node, BooleanMap props ) {
    ShapeNode realizer = (ShapeNode) props.get( "y.io.graphml.input.CreationPropertyKeys.REALIZER" );
    if (realizer != null) ((Graph2)graph).setNodeRealizer(node, realizer);
  }

  public TreeEntry createEdge(DeserializationContext context, GraphNode source, Marker sourcePort, GraphNode target, Marker targetPort) {
    app.treemap.Graph2 graph = context.getGraph();
    GraphController models = GraphController.of(graph);
    BooleanMap props = (BooleanMap)context.getMappedValue(cachedCreatorClass == null ? (cachedCreatorClass = loadClass("graphml.deserialize.BooleanMap")) : cachedCreatorClass);
    // With a table helper, the edge is made through it and bound to the ports here.
    // Without one, the delegate receives the ports.
    TreeEntry edge = models == null ? getDelegateCreator().createEdge(context, source, sourcePort, target, targetPort) : models.createEdge(source, target);
    if (models != null) {
      Label2 realizer = ((Graph2) edge.getOwner()).getEdgeRealizer(edge);
      if (sourcePort instanceof StyleSpec) StyleSpec.setSourcePort((StyleSpec) sourcePort, realizer);
      if (targetPort instanceof StyleSpec) StyleSpec.setTargetPort((StyleSpec) targetPort, realizer);
    }
    applyEdgeRealizer(graph, edge, props);
    return edge;
  }

  /**
   * This method is called by {@link #createEdge(DeserializationContext, GraphNode, Marker, GraphNode, Marker)} 
   * just before the newly created edge is returned.
   */
  protected void applyEdgeRealizer(app.treemap.Graph2 graph, TreeEntry edge, BooleanMap props) {
    Label2 realizer = props == null ? null : (Label2) props.get("y.io.graphml.input.CreationPropertyKeys.REALIZER");
    // The realizer is set only when it differs from the edge's current one, which avoids a
    // redundant replace.
    if (realizer != null && realizer != ((Graph2)graph).getEdgeRealizer(edge)) {
      ((Graph2)graph).setEdgeRealizer(edge, realizer);
    }
  }

  public Marker createProperty(DeserializationContext context, GraphNode node) {
    return delegateCreator.createProperty(context, node);
  }

  static Class cachedCreatorClass;
  
  static Class loadClass( final String name ) {
    try {
      return Class.forName( name );
    }
    catch( final ClassNotFoundException cnfe ) {
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }
}
