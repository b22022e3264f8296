package app.table;

import app.table.hierarchy.GraphIndex;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.util.NodePredicate;

/**
 * Static helpers for attached flags and chain collection; not instantiable.
 */
public abstract class GraphUtil{
	
	private GraphUtil(){
		}
	
	/**
	 * True only when the object is one of the listed types and the graph reports it attached;
	 * other types give false.
	 */
	public static boolean isAttached(Graph2 graph,Object object){
		return object instanceof GraphNode && graph.isAttached((GraphNode)object) ||
			object instanceof TreeEntry && graph.isAttached((TreeEntry)object) ||
			object instanceof NodeGroup && graph.isAttached((NodeGroup)object) ||
			object instanceof ElementModel && graph.isAttached((ElementModel)object) ||
			object instanceof StyleSpec && graph.isAttached((StyleSpec)object);
		}

	/**
	 * Sets the flag for the first matching type, then returns; unknown types are ignored.
	 */
	public static void setAttached(Graph2 graph,Object object,boolean flag){
		boolean ahd=ShapeNode.flag;
		if(object instanceof GraphNode){
			graph.setAttached((GraphNode)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof TreeEntry){
			graph.setAttached((TreeEntry)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof NodeGroup){
			graph.setAttached((NodeGroup)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof ElementModel){
			graph.setAttached((ElementModel)object,flag);
			if(!ahd){
				return;
				}
			}
		if(object instanceof StyleSpec){
			graph.setAttached((StyleSpec)object,flag);
			}
		}

	/**
	 * Marks every node and its loop-edge labels as attached.
	 */
	public static void visitAll(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(Cursor2 curs=graph.getNodes();curs.hasNode();curs.advance()){
			markDown(graph,curs.getValue());
			if(ahd){
				break;
				}
			}
		}

	/**
	 * Marks the node attached, then for each loop edge marks every edge in its label's cursor too.
	 */
	public static void markDown(Graph2 graph,GraphNode node){
		boolean ahd=ShapeNode.flag;
		graph.setAttached(node,true);
		for(EdgeIterator iter=node.getEdges();iter.hasNode();iter.advance()){
			TreeEntry edge=iter.getValue();
			if(edge.isLoop()){
				for(EdgeCursor cur=graph.getLabel(edge).edgeCursor();cur.hasCurrent();cur.stepForward()){
					graph.setAttached(cur.currentValue(),true);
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
	 * Reverse of markDown: clears the flag on the node and its loop-edge label edges.
	 */
	public static void markUp(Graph2 graph,GraphNode node){
		boolean ahd=ShapeNode.flag;
		graph.setAttached(node,false);
		for(EdgeIterator iter=node.getEdges();iter.hasNode();iter.advance()){
			TreeEntry edge=iter.getValue();
			if(edge.isLoop()){
				for(EdgeCursor cur=graph.getLabel(edge).edgeCursor();cur.hasCurrent();cur.stepForward()){
					graph.setAttached(cur.currentValue(),false);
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
	 * Combines the edge and port adapters over the same graph into one handle.
	 */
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
	 * Collects using the default node and edge filters for this graph.
	 */
	public static void collect(Graph2 graph,KeyMap sink1,KeyMap sink2,Collector collector){
		collect(graph,
			new NodeFilter(graph),
			new EdgeFilter(graph),
			sink1,sink2,
			collector);
		}

	static void collect(Graph2 graph,NodePredicate nodeFilter,NodePredicate edgeFilter,
		                KeyMap nodeCollector,KeyMap edgeCollector,Collector edgeCombo){
		boolean ahd=ShapeNode.flag;
		GraphIndex index=GraphIndex.of(graph);
		// Without a chain index there is nothing to collect.
		if(index==null){
			return;
			}
		// Indexed by node index, so node indexes must lie below the node count.
		boolean visited[]=new boolean[graph.getNodeCount()];
		for(Cursor2 nodeCurs=graph.getNodes();nodeCurs.hasNode();nodeCurs.advance()){
			GraphNode node=nodeCurs.getValue();
			chain:
			while(nodeFilter.accept(node)){
				// Collects from each chain node not yet visited.
				if(index.isChainNode(node) && !visited[node.index()]){
					collectFrom(index,graph,nodeFilter,edgeFilter,node,node,nodeCollector,edgeCombo,visited);
					}
				GraphNode prev=index.nextInChain(node);
				// Walks the chain forward, stopping at a node owned by another graph or already
				// visited.
				while(index.isChainNode(prev)){
					node=prev;
					if(ahd){
						continue chain;
						}
					if(prev.getOwner()!=graph || visited[prev.index()]){
						break;
						}
					if(nodeFilter.accept(prev)){
						collectFrom(index,graph,nodeFilter,edgeFilter,prev,prev,nodeCollector,edgeCombo,visited);
						if(ahd){
							edgeCollector.add(prev);
							}
						}
					else{
						// Rejected chain nodes go to the edge collector.
						edgeCollector.add(prev);
						}
					visited[prev.index()]=true;
					prev=index.nextInChain(prev);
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
	 * Recursively walks a chain from node, sending unvisited rejected nodes to nodeCollector and
	 * rejected label edges to edgeCombo.
	 */
	private static void collectFrom(GraphIndex index,Graph2 graph,NodePredicate nodeFilter,
		NodePredicate edgeFilter,GraphNode root,GraphNode node,KeyMap nodeCollector,Collector edgeCombo,boolean visited[]){
		boolean ahd=ShapeNode.flag;
		Cursor2 chainCurs=index.chainCursor(node);
		boolean more=chainCurs.hasNode();
		scan:
		while(more){
			GraphNode child=chainCurs.getValue();
			// A null nodeCollector skips node collection; visited keeps each node from being added
			// twice.
			if(nodeCollector!=null && !visited[child.index()] && !nodeFilter.accept(child)){
				nodeCollector.add(child);
				visited[child.index()]=true;
				}
			if(index.isChainNode(child)){
				collectFrom(index,graph,nodeFilter,edgeFilter,root,child,nodeCollector,edgeCombo,visited);
				}
			if(edgeCombo!=null){
				TreeEntry edge=child.getFirstEntry();
				while(edge!=null){
					Label2 label=graph.getLabel(edge);
					int portcount=label.getPortCount();
					if(ahd){
						more=portcount!=0;
						continue scan;
						}
					// Only labels with ports whose end node is linked to the root contribute
					// edges.
					if(portcount>0 && index.isLinked(root,edge.getEndNode())){
						for(EdgeCursor curs=label.edgeCursor();curs.hasCurrent();curs.stepForward()){
							boolean accepted=edgeFilter.accept(curs.currentValue());
							if(ahd){
								more=accepted;
								continue scan;
								}
							if(!accepted){
								edgeCombo.add(curs.currentValue());
								}
							}
						}
					// Edges are walked from the first entry backwards via getPrevious.
					edge=edge.getPrevious();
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
	 * Returns false as soon as any node is attached; an empty graph gives true.
	 */
	public static boolean isAllVisible(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(Cursor2 curs=graph.getNodes();curs.hasNode();curs.advance()){
			boolean attached=graph.isAttached(curs.getValue());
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
	 * Same test over edges; true when no edge is attached or there are none.
	 */
	public static boolean isAllHidden(Graph2 graph){
		boolean ahd=ShapeNode.flag;
		for(EdgeIterator iter=graph.getEdges();iter.hasNode();iter.advance()){
			boolean attached=graph.isAttached(iter.getValue());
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
