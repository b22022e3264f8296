/*
 * A GraphFactory that forwards every call to a delegate. For created nodes and edges it also
 * records how each one maps to the model it was built from. Each new node is mapped to its model
 * in both directions. Each new edge is mapped back to its model edge and appended to a list. The
 * maps and the list are the caller's own objects, so these records land in the caller's
 * collections. Graph creation, preparation and completion pass straight through without being
 * recorded.
 */
package app.table;

import java.util.Map;

import app.treemap.EdgeList2;
import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

class DelegatingMapper implements GraphFactory{
	private GraphFactory delegate;
	private Map newToOriginalNodes;
	private Map originalToNewNodes;
	private Map newToOriginalEdges;
	private EdgeList2 createdEdges;

	DelegatingMapper(GraphFactory del,EdgeList2 l,Map n2n,Map o2n,Map n2o){
		delegate=del;
		newToOriginalNodes=n2n;
		originalToNewNodes=o2n;
		newToOriginalEdges=n2o;
		createdEdges=l;
		}

	public TreeEntry createEdge(Graph2 graph,GraphNode start,GraphNode end,TreeEntry model){
		TreeEntry newEdge=delegate.createEdge(graph,start,end,model);
		newToOriginalEdges.put(newEdge,model);
		createdEdges.add(newEdge);
		return newEdge;
		}

	public GraphNode createNode(Graph2 graph,GraphNode model){
		GraphNode node=delegate.createNode(graph,model);
		newToOriginalNodes.put(node,model);
		// If two nodes come from the same model, this map keeps only the later one.
		originalToNewNodes.put(model,node);
		return node;
		}

	public Graph2 createGraph(){
		return delegate.createGraph();
		}

	public void completeGraph(Graph2 newGraph,Graph2 graph,Map nodeMap,Map edgeMap){
		delegate.completeGraph(newGraph,graph,nodeMap,edgeMap);
		}

	public void prepareGraph(Graph2 newGraph,Graph2 graph){
		delegate.prepareGraph(newGraph,graph);
		}
	}
