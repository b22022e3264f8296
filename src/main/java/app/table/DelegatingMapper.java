package app.table;

import java.util.Map;

import app.treemap.EdgeList2;
import app.treemap.Graph;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.util.GraphBuilder;

/**
 * Wraps a builder and records, for every node and edge it creates, the model it was made from.
 */
class DelegatingMapper implements GraphBuilder{
	private GraphBuilder delegate;
	private Map newToOriginalNodes;
	private Map originalToNewNodes;
	private Map newToOriginalEdges;
	private EdgeList2 createdEdges;

	DelegatingMapper(GraphBuilder del,EdgeList2 l,Map n2n,Map o2n,Map n2o){
		delegate=del;
		newToOriginalNodes=n2n;
		originalToNewNodes=o2n;
		newToOriginalEdges=n2o;
		createdEdges=l;
		}

	/**
	 * Each new edge is mapped back to its model and appended to the created edge list.
	 */
	public TreeEntry newEdge(Graph graph,GraphNode start,GraphNode end,TreeEntry model){
		TreeEntry newEdge=delegate.newEdge(graph,start,end,model);
		newToOriginalEdges.put(newEdge,model);
		createdEdges.add(newEdge);
		return newEdge;
		}

	/**
	 * Nodes are mapped both ways; a model used twice keeps only its latest node in
	 * originalToNewNodes.
	 */
	public GraphNode newNode(Graph graph,GraphNode model){
		GraphNode node=delegate.newNode(graph,model);
		newToOriginalNodes.put(node,model);
		originalToNewNodes.put(model,node);
		return node;
		}

	/**
	 * Graph creation and copying are forwarded without recording anything.
	 */
	public Graph newGraph(){
		return delegate.newGraph();
		}

	public void copyInto(Graph newGraph,Graph graph,Map nodeMap,Map edgeMap){
		delegate.copyInto(newGraph,graph,nodeMap,edgeMap);
		}

	public void copyInto(Graph newGraph,Graph graph){
		delegate.copyInto(newGraph,graph);
		}
	}
