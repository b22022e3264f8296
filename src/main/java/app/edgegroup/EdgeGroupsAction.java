package app.edgegroup;

import app.editor.ParameterRules;
import app.editor.ParameterSet;
import app.geom.PointD;
import app.geom.LayoutGraphModel;
import app.graph.support.BoolDataValue;
import app.graph.support.IntArrays;
import app.graph.support.NodeKeys;
import app.layout.EdgeKeys;
import app.support.degree.DegreeTracker;
import app.table.Graph2;
import app.table.GraphUtil;
import app.table.ConstantTable2;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.HashMap;
import java.util.Map;

public class EdgeGroupsAction extends AbstractLayouter {
	private Graph2 graph;
	private Property sourceGroups;
	private Property targetGroups;

	static final String EDGE_GROUPS_KEY = "EDGE_GROUPS";
	static final String CONFIGURATION_METHOD_KEY = "CONFIGURATION_METHOD";

	static final String FROM_SKETCH_VALUE = "FROM_SKETCH";
	static final String ENTER_MANUALLY_VALUE = "ENTER_MANUALLY";
	static final String AUTOMATIC_VALUE = "AUTOMATIC";

	static final String ALL_VALUE = "ALL";
	static final String SELECTED_EDGES_VALUE = "SELECTED_EDGES";
	static final String SELECTED_NODES_VALUE = "SELECTED_NODES";

	static final String GROUP_AT_SOURCE_KEY = "GROUP_AT_SOURCE";
	static final String GROUP_AT_TARGET_KEY = "GROUP_AT_TARGET";

	static final String SPHERE_OF_ACTION_KEY = "SPHERE_OF_ACTION";
	static final String REMOVE_ALL_KEY = "REMOVE_ALL";

	static final String[] CONFIGURATION_METHOD_VALUES = { FROM_SKETCH_VALUE,
			ENTER_MANUALLY_VALUE, AUTOMATIC_VALUE };

	static final String[] SPHERE_OF_ACTION_VALUES = { ALL_VALUE,
			SELECTED_EDGES_VALUE, SELECTED_NODES_VALUE };

	public EdgeGroupsAction() {
		super(EDGE_GROUPS_KEY);
	}

	protected ParameterSet createParameters() {
		ParameterSet parameters = new ParameterSet(getName());
		parameters.addEnum(CONFIGURATION_METHOD_KEY,
				CONFIGURATION_METHOD_VALUES, 0);
		parameters.addString(GROUP_AT_SOURCE_KEY, "");
		parameters.addString(GROUP_AT_TARGET_KEY, "");
		parameters.addEnum(SPHERE_OF_ACTION_KEY, SPHERE_OF_ACTION_VALUES, 0);
		parameters.addBool(REMOVE_ALL_KEY, false);

		ParameterRules rules = new ParameterRules(parameters);
		// The other parameters are tied to REMOVE_ALL being false.
		rules.dependsOn(REMOVE_ALL_KEY, Boolean.FALSE, CONFIGURATION_METHOD_KEY);
		rules.dependsOn(REMOVE_ALL_KEY, Boolean.FALSE, GROUP_AT_SOURCE_KEY);
		rules.dependsOn(REMOVE_ALL_KEY, Boolean.FALSE, GROUP_AT_TARGET_KEY);
		rules.dependsOn(REMOVE_ALL_KEY, Boolean.FALSE, SPHERE_OF_ACTION_KEY);
		return parameters;
	}

	protected void doLayout() {
		// This runs even for REMOVE_ALL, because it sets the graph field that removeGroupMaps then
		// uses.
		initGroupMaps();

		ParameterSet parameters = getParameters();

		if (parameters.getBool(REMOVE_ALL_KEY)) {
			removeGroupMaps();
			return;
		}

		EdgeIterator selectedEdges = null;
		Property tempSourceGroup = null, tempTargetGroup = null;

		final String action = parameters.getString(SPHERE_OF_ACTION_KEY);

		if (action.equals(ALL_VALUE)) {
			selectedEdges = graph.edges();
		} else if (action.equals(SELECTED_EDGES_VALUE)) {
			selectedEdges = graph.getSelectedEdges();
		} else {

			// Remember the original group maps; they are restored after this
			// run.

			tempSourceGroup = sourceGroups;
			tempTargetGroup = targetGroups;

			// Wrap the group maps of sources and targets in overlays

			sourceGroups = new GroupOverlay(sourceGroups, BoolDataValue
					.sourceMarks(GraphUtil.createNodes(graph)));
			targetGroups = new GroupOverlay(targetGroups, BoolDataValue
					.targetMarks(GraphUtil.createNodes(graph)));

			// Use all Edges!
			selectedEdges = graph.edges();
		}

		final String method = parameters.getString(CONFIGURATION_METHOD_KEY);

		if (method.equals(FROM_SKETCH_VALUE)) {
			groupFromSketch((LayoutGraphModel) graph, selectedEdges);
		} else if (method.equals(ENTER_MANUALLY_VALUE)) {
			String sourceGroup = parameters.getString(GROUP_AT_SOURCE_KEY);
			// An empty entry becomes null, so the edges get no group at that end.
			if (sourceGroup != null && sourceGroup.length() < 1)
				sourceGroup = null;

			String targetGroup = parameters.getString(GROUP_AT_TARGET_KEY);
			if (targetGroup != null && targetGroup.length() < 1)
				targetGroup = null;
			
			assignManualGroups(graph, selectedEdges, sourceGroups,
					sourceGroup, targetGroups, targetGroup);
		} else {
			// Execute AUTOMATIC
			groupEdges(graph, selectedEdges, sourceGroups, targetGroups, false);
		}

		// tempSourceGroup is set only in the selected-nodes branch, so the original maps are
		// restored only after that branch.
		if (tempSourceGroup != null) {
			sourceGroups = tempSourceGroup;
			tempSourceGroup = null;

			targetGroups = tempTargetGroup;
			tempTargetGroup = null;
		}
	}

	/**
	 * Finds groups of edges at each node. Will create an entry in the edge key
	 * group maps for every edge group that it finds. Any edge that doesn't hit
	 * it's group map will have null for it's index in the group.
	 * 
	 * @param graph
	 *            the graph whose edges are grouped
	 * @param edges
	 *            the edges to compare
	 * @param sourceGroups
	 *            the group keys for source group
	 * @param targetGroups
	 *            the group keys for target group
	 * @param clearGroups
	 *            if a group found at only one end of an edge is also copied
	 *            to the other end
	 */
	public static void groupEdges(Graph2 graph, EdgeIterator edges,
			Property sourceGroups, Property targetGroups, boolean clearGroups) {
		// One flag per edge of the graph; only the edges passed in are set, and the rest stay
		// false, so grouping never touches them.
		Property selected = IntArrays
				.create();

		// Find selected edges;
		while (edges.hasNode()) {
			selected.setBool(edges.getNode(), true);
			edges.advance();
		}

		// Start clean with no edge in any group
		edges = graph.edges();
		// Every edge of the graph is cleared, not only the passed edges, so groups from an earlier
		// run do not survive.
		while (edges.hasNode()) {
			Object varr = null;
			sourceGroups.setObject(edges.getNode(), varr);
			targetGroups.setObject(edges.getNode(), varr);
			edges.advance();
		}

		// Each tracker stores the negated count of selected non-loop edges per node, so
		// topDegree() negated gives the largest count. For example, a node with three such
		// out-edges is stored as -3.
		DegreeTracker selectedSourceDegree = new DegreeTracker(graph);
		DegreeTracker selectedTargetDegree = new DegreeTracker(graph);
		Cursor2 nodes = graph.nodes();
		while (nodes.hasNode()) {
			GraphNode n = nodes.getOwner();

			int groupable = 0;
			EdgeIterator outiter = n.outEdges();
			while (outiter.hasNode()) {
				boolean passed = selected.getBool(outiter.getNode());
				// Self-loops are never counted or grouped, since both of their ends are the same
				// node.
				if (passed && !outiter.getNode().isLoop()) {
					++groupable;
				}
				outiter.advance();
			}
			selectedSourceDegree.add(n, -groupable);

			groupable = 0;
			EdgeIterator initer = n.inEdges();
			while (initer.hasNode()) {
				boolean passed = selected.getBool(initer.getNode());
				if (passed && !initer.getNode().isLoop()) {
					++groupable;
				}
				initer.advance();
			}
			selectedTargetDegree.add(n, -groupable);
			nodes.advance();
		}

		// Rounds stop as soon as either tracker is empty, even if the other still holds nodes.
		while (!selectedSourceDegree.isEmpty()
				&& !selectedTargetDegree.isEmpty()) {

			int topSourceValue = 0, topTargetValue = 0;

			if (!selectedSourceDegree.isEmpty()) {
				topSourceValue = -selectedSourceDegree.topDegree();
			}
			if (!selectedTargetDegree.isEmpty()) {
				topTargetValue = -selectedTargetDegree.topDegree();
			}

			// Each round groups the edges of the node with the most groupable
			// edges on one side.
			if (topTargetValue > topSourceValue) {
				GraphNode m = selectedTargetDegree.pop();
				EdgeIterator subIter = m.inEdges();
				while (subIter.hasNode()) {
					TreeEntry e = subIter.getNode();
					Object val = sourceGroups.get(e);

					// Don't mark the same edge twice.
					if ((val == null) && selected.getBool(e) && !e.isLoop()) {

						// The group key is the node index as a string, so all edges claimed by
						// node 7 share the key "7".
						targetGroups.setObject(e, "" + m.index());

						// Adjust selectedSourceDegree
						if (selectedSourceDegree.contains(e.getStartNode())) {
							selectedSourceDegree.update(e.getStartNode(),
									selectedSourceDegree.get(e.getStartNode()) + 1);
						}
					}
					subIter.advance();
				}
			} else {
				GraphNode m = selectedSourceDegree.pop();
				EdgeIterator subIter = m.outEdges();
				while (subIter.hasNode()) {
					TreeEntry e = subIter.getNode();
					Object val = targetGroups.get(e);

					// Don't mark the same edge twice.
					if ((val == null) && selected.getBool(e) && !e.isLoop()) {

						sourceGroups.setObject(e, "" + m.index());

						// Adjust selectedTargetDegree
						if (selectedTargetDegree.contains(e.getEndNode()))
							selectedTargetDegree
									.update(e.getEndNode(), selectedTargetDegree.get(e
											.getEndNode()) + 1);
					}

					subIter.advance();
				}
			}

		}

		if (!clearGroups)
			return;

		// Now any edge grouped at only one end gets the same group at its
		// other end.

		EdgeIterator leftOverIter = graph.edges();
		// A group set at one end is copied to the other, so both ends of that edge carry the same
		// key.
		while (leftOverIter.hasNode()) {
			TreeEntry e = leftOverIter.getNode();
			if (sourceGroups.get(e) != null) {
				Object temp = sourceGroups.get(e);
				targetGroups.setObject(e, temp);
			} else if (targetGroups.get(e) != null) {
				Object temp = targetGroups.get(e);
				sourceGroups.setObject(e, temp);

			}
			leftOverIter.advance();
		}

	}

	/**
	 * Initialize the grouping property maps required for this algorithm.
	 * 
	 */
	private void initGroupMaps() {
		graph = getGraph();

		Handle handle = graph.entryFor(EdgeKeys.SOURCE_GROUP_KEY);
		// An existing Property is reused so later runs see the groups already stored; otherwise
		// new maps are created and registered on the graph.
		if (handle == null || !(handle instanceof Property)) {
			// Create new group structure
			sourceGroups = IntArrays.create();
			graph.addDataProvider(EdgeKeys.SOURCE_GROUP_KEY, sourceGroups);
		} else {
			sourceGroups = (Property) handle;
		}

		handle = graph.entryFor(EdgeKeys.TARGET_GROUP_KEY);
		if (handle == null || !(handle instanceof Property)) {
			// Create new group structure
			targetGroups = IntArrays.create();
			graph.addDataProvider(EdgeKeys.TARGET_GROUP_KEY, targetGroups);
		} else {
			targetGroups = (Property) handle;
		}
	}

	/**
	 * Remove the grouping property maps from the graph data for this algorithm.
	 */
	private void removeGroupMaps() {
		Handle handle = null;
		graph = getGraph();

		handle = graph.entryFor(EdgeKeys.SOURCE_GROUP_KEY);

		if (handle != null) {
			graph.removeDataProvider(EdgeKeys.SOURCE_GROUP_KEY);
		}

		handle = graph.entryFor(EdgeKeys.TARGET_GROUP_KEY);

		if (handle != null) {
			graph.removeDataProvider(EdgeKeys.TARGET_GROUP_KEY);
		}

		// The maps are also removed as data providers, and the fields are set to null.
		if (sourceGroups != null) {
			graph.removeDataProvider(sourceGroups);
			sourceGroups = null;
		}

		if (targetGroups != null) {
			graph.removeDataProvider(targetGroups);
			targetGroups = null;
		}

	}

	/**
	 * Uses point information of selected edges in the sketch to derive the edge
	 * grouping. At each node, selected edges that share the same source point
	 * (or the same target point) other than the origin get a common group key
	 * built from the node and that point.
	 * 
	 * @param graph
	 *            the graph holding the sketch
	 * @param edges
	 *            the edges to group
	 */
	private void groupFromSketch(LayoutGraphModel graph, EdgeIterator edges) {
		Property selectedEdgeProp = IntArrays.create();

		// Mark all selected edges ...
		while (edges.hasNode()) {
			selectedEdgeProp.setBool(edges.getNode(), true);
			edges.advance();
		}

		Map firstEdgeByPoint = new HashMap();
		boolean selectionFound = false;

		Cursor2 c = graph.nodes();
		while (c.hasNode()) {
			GraphNode node = c.getOwner();
			// The map is cleared for every node and every side, so edges share a group only if
			// they meet at the same node, on the same side, at the same point.
			firstEdgeByPoint.clear();

			// find edges groupable at source
			EdgeIterator ei = node.outEdges();
			while (ei.hasNode()) {
				TreeEntry e = ei.getNode();
				PointD srcPt = graph.getSourcePoint(e);
				selectionFound = selectedEdgeProp.getBool(e);

				// Points equal to PointD.ORIGIN are never grouped.
				if (selectionFound && !srcPt.equals(PointD.ORIGIN)) {
					TreeEntry firstEdge = (TreeEntry) firstEdgeByPoint.get(srcPt);
					if (firstEdge != null) {
						Object key = NodeKeys.groupKey(node, srcPt);
						sourceGroups.setObject(firstEdge, key);
						sourceGroups.setObject(e, key);
					}
					// The last edge seen at a point is stored. With three edges at one point, each
					// pair gets the same key, since the key depends only on the node and the
					// point.
					firstEdgeByPoint.put(srcPt, e);
				}

				ei.advance();
			}

			firstEdgeByPoint.clear();

			// find edges groupable at target
			ei = node.inEdges();
			while (ei.hasNode()) {
				TreeEntry e = ei.getNode();
				PointD tgtPt = graph.getTargetPoint(e);
				if (selectedEdgeProp.getBool(e) && !tgtPt.equals(PointD.ORIGIN)) {
					TreeEntry firstEdge = (TreeEntry) firstEdgeByPoint.get(tgtPt);
					if (firstEdge != null) {
						Object key = NodeKeys.groupKey(node, tgtPt);
						targetGroups.setObject(firstEdge, key);
						targetGroups.setObject(e, key);
					}
					firstEdgeByPoint.put(tgtPt, e);
				}

				ei.advance();
			}

			c.advance();
		}
	}

	private void assignManualGroups(LayoutGraphModel graph, EdgeIterator edges,
			Property sourceGroups, Object sourceGroup, Property targetGroups,
			Object targetGroup) {
		while (edges.hasNode()) {
			TreeEntry e = edges.getNode();
			sourceGroups.setObject(e, sourceGroup);
			targetGroups.setObject(e, targetGroup);
			edges.advance();
		}
	}

	private static final long DECRYPT_KEY = ConstantTable2.merge(
			-495776883584047942L, -6626486072657615492L, null).advance(
			199752797576155L);
}
