package app.layout.grouping;

/**
 * Data provider keys that describe the grouping of a graph: which nodes are group nodes, the id of
 * each node, the id of its parent group node, and the insets of group nodes.
 */
public interface GroupingKeys {
  /** Marks group nodes (boolean per node). */
  Object GROUP_KEY = "GroupingKeys.GROUP_KEY";

  /** The id of each node. */
  Object NODE_ID_KEY = "GroupingKeys.NODE_ID_KEY";

  /** The id of the group node that holds each node; null at the top level. */
  Object PARENT_ID_KEY = "GroupingKeys.PARENT_ID_KEY";

  /** The insets (a Margins) of each group node. */
  Object INSETS_KEY = "GroupingKeys.INSETS_KEY";
}
