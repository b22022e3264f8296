/*
 * Static helpers over the selection flags of a Graph2. They test or set selection by the object's
 * runtime type, and select or clear a node together with the bends of its loop edges. They build
 * adapter objects. Through the graph's GraphController they gather group-related nodes and bends,
 * and the collect methods share one visited array indexed by node index.
 */
package app.table;

import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.util.NodePredicate;

public abstract class GraphUtil{
	
	private GraphUtil(){
		}
	
	/**
	 * True when the object has one of the five types and the graph reports it selected for that
	 * type; any other object, including null, yields false.
	 */
	public static boolean isAttached(Graph2 graph,Object object){
		return object instanceof GraphNode && graph.isNodeSelected((GraphNode)object) ||
			object instanceof TreeEntry && graph.isEdgeSelected((TreeEntry)object) ||
			object instanceof BendImpl && graph.isBendSelected((BendImpl)object) ||
			object instanceof ElementModel && graph.isItemSelected((ElementModel)object) ||
			object instanceof StyleSpec && graph.isPortSelected((StyleSpec)object);
		}

	/**
	 * While ShapeNode.flag is unset, only the first matching type in the order below is updated;
	 * objects of none of these types are ignored.
	 */
	public static void setAttached(Graph2 graph,Object object,boolean flag){
		boolean ahd=ShapeNode.flag;
		if(object instanceof GraphNode){
			graph.setNodeSelected((GraphNode)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof TreeEntry){
			graph.setEdgeSelected((TreeEntry)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof BendImpl){
			graph.setBendSelected((BendImpl)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof ElementModel){
			graph.setItemSelected((ElementModel)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof StyleSpec){
			graph.setPortSelected((StyleSpec)object,flag);
			}
		}

	/**
	 * While the flag is unset, applies markDown to every node of the graph.
	 */
	public static void visitAll(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(Cursor2 curs=graph.nodes();curs.hasNode();curs.advance()){
			markDown(graph,curs.getOwner());
			if(ahd){
				break;
				}
			}
		}

	/**
	 * Selects the node, and every bend of each edge at the node that is a loop; non-loop edges are
	 * left unchanged.
	 */
	public static void markDown(Graph2 graph,GraphNode node){
		boolean ahd=ShapeNode.flag;
		graph.setNodeSelected(node,true);
		for(EdgeIterator iter=node.edges();iter.hasNode();iter.advance()){
			TreeEntry edge=iter.getNode();
			if(edge.isLoop()){
				for(BendCursorImpl cur=graph.getEdgeRealizer(edge).bends();cur.hasNode();cur.advance()){
					graph.setBendSelected(cur.bend(),true);
					if(ahd){
						break;
						}
					}
				}
			if(ahd){
				break;
				}
			}
		}

	/**
	 * Same walk as markDown, but it clears selection instead of setting it.
	 */
	public static void markUp(Graph2 graph,GraphNode node){
		boolean ahd=ShapeNode.flag;
		graph.setNodeSelected(node,false);
		for(EdgeIterator iter=node.edges();iter.hasNode();iter.advance()){
			TreeEntry edge=iter.getNode();
			if(edge.isLoop()){
				for(BendCursorImpl cur=graph.getEdgeRealizer(edge).bends();cur.hasNode();cur.advance()){
					graph.setBendSelected(cur.bend(),false);
					if(ahd){
						break;
						}
					}
				}
			if(ahd){
				break;
				}
			}
		}

	public static Handle createNodes(Graph2 graph){
		return new NodeHandle(createEdges(graph),createPorts(graph));
		}

	public static DoubleMap createEdges(Graph2 graph){
		return new BooleanAdapter(graph);
		}

	public static Property createPorts(Graph2 graph){
		return new BoolPropertyAdapter(graph);
		}

	/**
	 * Uses a NodeFilter and an EdgeFilter built for this graph as the acceptance tests.
	 */
	public static void collect(Graph2 graph,KeyMap sink1,KeyMap sink2,NodeList2 collector){
		collect(graph,
			new NodeFilter(graph),
			new EdgeFilter(graph),
			sink1,sink2,
			collector);
		}

	static void collect(Graph2 graph,NodePredicate nodeFilter,NodePredicate edgeFilter,
		                KeyMap nodeCollector,KeyMap edgeCollector,NodeList2 edgeCombo){
		boolean ahd=ShapeNode.flag;
		// A graph without a GraphController has no group structure, so nothing is collected.
		GraphController index=GraphController.of(graph);
		if(index==null){
			return;
			}
		// Sized by nodeCount and indexed by node.index(), so node indices must lie in
		// 0..nodeCount-1.
		boolean visited[]=new boolean[graph.nodeCount()];
		for(Cursor2 nodeCurs=graph.nodes();nodeCurs.hasNode();nodeCurs.advance()){
			GraphNode node=nodeCurs.getOwner();
			// While the flag is unset this labeled loop body runs at most once, so it acts as an
			// if on nodeFilter.accept(node).
			chain:
			while(nodeFilter.accept(node)){
				if(index.isGroup(node) && !visited[node.index()]){
					collectFrom(index,graph,nodeFilter,edgeFilter,node,node,nodeCollector,edgeCombo,visited);
					}
				GraphNode prev=index.getParent(node);
				// Climbs the ancestors that are groups. It stops at an ancestor from another graph
				// or one already visited. Accepted ancestors are expanded with collectFrom,
				// rejected ones go to edgeCollector, and each is marked visited.
				while(index.isGroup(prev)){
					node=prev;
					if(ahd){
						continue chain;
						}
					if(prev.getGraph()!=graph || visited[prev.index()]){
						break;
						}
					if(nodeFilter.accept(prev)){
						collectFrom(index,graph,nodeFilter,edgeFilter,prev,prev,nodeCollector,edgeCombo,visited);
						if(ahd){
							edgeCollector.add(prev);
							}
						}
					else{
						edgeCollector.add(prev);
						}
					visited[prev.index()]=true;
					prev=index.getParent(prev);
					if(ahd){
						break;
						}
					}
				break;
				}
			if(ahd){
				break;
				}
			}
		}

	/**
	 * Recurses through the children of node while keeping root fixed, so bends come only from
	 * out-edges whose end node lies under root.
	 */
	private static void collectFrom(GraphController index,Graph2 graph,NodePredicate nodeFilter,
		NodePredicate edgeFilter,GraphNode root,GraphNode node,KeyMap nodeCollector,NodeList2 edgeCombo,boolean visited[]){
		boolean ahd=ShapeNode.flag;
		Cursor2 chainCurs=index.getChildren(node);
		boolean more=chainCurs.hasNode();
		scan:
		while(more){
			GraphNode child=chainCurs.getOwner();
			// Only children that the filter rejects are recorded and marked visited; accepted
			// children stay unmarked.
			if(nodeCollector!=null && !visited[child.index()] && !nodeFilter.accept(child)){
				nodeCollector.add(child);
				visited[child.index()]=true;
				}
			if(index.isGroup(child)){
				collectFrom(index,graph,nodeFilter,edgeFilter,root,child,nodeCollector,edgeCombo,visited);
				}
			if(edgeCombo!=null){
				TreeEntry edge=child.firstOutEdge();
				while(edge!=null){
					Label2 label=graph.getEdgeRealizer(edge);
					int portcount=label.bendCount();
					if(ahd){
						more=portcount!=0;
						continue scan;
						}
					// Example: an edge from a child to a node inside root, with two bends, adds
					// each bend that the edge filter rejects; an edge whose end lies outside root
					// adds nothing.
					if(portcount>0 && index.isDescendant(edge.getEndNode(),root)){
						for(BendCursorImpl curs=label.bends();curs.hasNode();curs.advance()){
							boolean accepted=edgeFilter.accept(curs.bend());
							if(ahd){
								more=accepted;
								continue scan;
								}
							if(!accepted){
								edgeCombo.add(curs.bend());
								}
							}
						}
					// Edges are walked from the first entry on via nextOutEdge.
					edge=edge.nextOutEdge();
					if(ahd){
						break;
						}
					}
				}
			chainCurs.advance();
			if(ahd){
				return;
				}
			more=chainCurs.hasNode();
			}
		}

	/**
	 * Returns false at the first selected node and true when none is selected, including for an
	 * empty graph.
	 */
	public static boolean isAllVisible(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(Cursor2 curs=graph.nodes();curs.hasNode();curs.advance()){
			boolean attached=graph.isNodeSelected(curs.getOwner());
			if(ahd){
				return attached;
				}
			if(attached){
				return false;
				}
			}
		return true;
		}

	/**
	 * Same test over edges: true when no edge is selected.
	 */
	public static boolean isAllHidden(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(EdgeIterator iter=graph.edges();iter.hasNode();iter.advance()){
			boolean attached=graph.isEdgeSelected(iter.getNode());
			if(ahd){
				return attached;
				}
			if(attached){
				return false;
				}
			}
		return true;
		}
	}
