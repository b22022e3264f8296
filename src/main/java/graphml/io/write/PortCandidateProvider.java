package graphml.io.write;

import app.graphml.Marker;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Collection;

/**
 * Gives the ports of the nodes and the ports the edges end at, for the writer to write as port
 * elements and sourceport/targetport attributes.
 */
public interface PortCandidateProvider {
  /**
   * PortIdProvider names ports by their position here, so the order must not change during a
   * write.
   */
  Collection getPortCandidates(GraphNode node, WriteContext ctx);

  Marker getSourcePortCandidate(TreeEntry edge, WriteContext ctx);

  Marker getTargetPortCandidate(TreeEntry edge, WriteContext ctx);
}
