package app.graphml.io;

import app.graph.layout.GraphController;
import app.graphml.Marker;
import graphml.io.write.PortCandidateProvider;
import graphml.io.write.WriteContext;
import app.table.Graph2;
import app.table.Label2;
import app.table.NodeGroup;
import app.table.ShapeNode;
import app.table.StyleSpec;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/** Returns the default source and target port realizer for a given edge.
 * Additionally all inner ports of the corresponding nodes are returned as
 * port candidates.
 *  
 */
public class EdgePortCandidateFinder implements PortCandidateProvider{

	public EdgePortCandidateFinder()
	{}

  /**
   * @see PortCandidateProvider#getPortCandidates(GraphNode, WriteContext)
   */
	public Collection getPortCandidates(GraphNode node, WriteContext ctx){
		// When the graph is not a Graph2, the result is an empty list, never null.
		Collection result = new ArrayList();
		app.treemap.Graph2 raw = ctx.getGraph();
		if( raw instanceof Graph2 )
			collectPorts(((Graph2)raw).getNodeRealizer(node),  result);
		return result;
	}
  
  private void collectPorts(ShapeNode s,  Collection dst){
  	// Groups are flattened recursively, and ports are collected only from non-group shapes.
  	if(s instanceof NodeGroup){
  		NodeGroup group = (NodeGroup) s;
  		for(int i = 0, max = group.childCount(); i < max; ++i)
  			collectPorts(group.getChild(i), dst);
  		return;
  	}
  	if(s.portCount() > 0){
  		for(int i = 0, max = s.portCount(); i < max; ++i)
  			dst.add(s.getPort(i));
  	}
  }


  /**
   * @see PortCandidateProvider#getSourcePortCandidate(TreeEntry, WriteContext)
   */
	public Marker getSourcePortCandidate(TreeEntry edge, WriteContext wctx)	{
		return findPortCandidate(edge, wctx, true);
	}

  /**
   * @see PortCandidateProvider#getTargetPortCandidate(TreeEntry, WriteContext)
   */
	public Marker getTargetPortCandidate(TreeEntry edge, WriteContext wctx){
		return findPortCandidate(edge, wctx, false);
	}  


	/**
	 * Returns the default source or target port for the given edge
	 * @param edge Edge to search the start or endpoint for
	 * @param ctx Write context used to get the original graph
	 * @param find_source  <code>true</code> if the source port should be
	 *                     returned, <code>false</code> if the target port is searched
	 * @return default port for the source or target
	 */
	private Marker findPortCandidate(TreeEntry edge, WriteContext ctx,boolean find_source){
		// Null is returned when the graph is not a Graph2 or no port is found.
		app.treemap.Graph2 raw = ctx.getGraph();
		if( raw instanceof Graph2 ){
			Label2 w = ((Graph2)raw).getEdgeRealizer(edge);
			GraphController c = ((Graph2)raw).getController();
			// For an inter edge, the realizer's port is used only when that side's group node is
			// the edge's own end node. Otherwise the port comes from the inter-edge data map keyed
			// by group node, giving null without a map or entry.
			if(c != null && c.isInterEdge(edge)){
				GraphNode sourcegroup = c.getSourceGroup(edge);
				if(find_source && sourcegroup == edge.getStartNode())
					return StyleSpec.getSourcePort(w);
				GraphNode targetgroup = c.getTargetGroup(edge);
				if(!find_source &&targetgroup == edge.getEndNode())
					return StyleSpec.getTargetPort(w);
				Map infos = c.getEdgeData(edge);
				Map map = (Map) infos.get(find_source ? "HierarchyManager.InterEdgeData.SOURCE_PORT" : "HierarchyManager.InterEdgeData.TARGET_PORT" );
				if(map != null)
					return  (StyleSpec) map.get( find_source ? sourcegroup : targetgroup );
			}else{
				// Ordinary edges, and every edge when there is no controller, use the realizer's
				// port directly.
				return find_source ? StyleSpec.getSourcePort(w) : StyleSpec.getTargetPort(w);
			}
		}
		return null;
	}
}
