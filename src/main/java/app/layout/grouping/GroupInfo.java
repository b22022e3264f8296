package app.layout.grouping;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The grouping of a graph as its GroupingKeys data providers give it: which nodes are group nodes
 * and which nodes each group node holds. Without the providers no node is a group node.
 */
public class GroupInfo {
  private final Handle groups;
  private Map children = new HashMap();

  public GroupInfo(Graph2 graph) {
    groups = graph.entryFor(GroupingKeys.GROUP_KEY);
    Handle ids = graph.entryFor(GroupingKeys.NODE_ID_KEY);
    Handle parents = graph.entryFor(GroupingKeys.PARENT_ID_KEY);
    // Without ids or parent ids no node has children, though GROUP_KEY still marks group nodes.
    if (ids == null || parents == null) {
      return;
    }
    Map byId = new HashMap();
    for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
      // Among nodes with equal ids, the last one met is kept. A parent id that matches no node
      // leaves the node without a parent.
      byId.put(ids.get(nodes.getOwner()), nodes.getOwner());
    }
    for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
      Object parentId = parents.get(nodes.getOwner());
      GraphNode parent = parentId == null ? null : (GraphNode) byId.get(parentId);
      if (parent != null) {
        KeyMap list = (KeyMap) children.get(parent);
        if (list == null) {
          children.put(parent, list = new KeyMap());
        }
        list.add(nodes.getOwner());
      }
    }
  }

  public boolean isGroupNode(GraphNode node) {
    return groups != null && groups.getBool(node);
  }

  /**
   * The nodes that the group node holds directly; empty for other nodes.
   */
  public KeyMap getChildren(GraphNode node) {
    KeyMap list = (KeyMap) children.get(node);
    // Nodes without children get a new empty map each time, so additions to it are not kept.
    return list == null ? new KeyMap() : list;
  }

  public void dispose() {
    // After this every node reports no children, while isGroupNode still answers.
    children = new HashMap();
  }
}
