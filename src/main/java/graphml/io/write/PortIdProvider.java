package graphml.io.write;

import app.treemap.GraphNode;

import java.util.ArrayList;

/**
 * Gives the name under which the writer writes a port of a node, so that data can refer to it:
 * "p" and the port's index among the node's ports from the {@link PortCandidateProvider}.
 */
public class PortIdProvider {

  /**
   * Null when no provider is registered or the port is not among the node's ports.
   */
  public String idFor(final Object port, final GraphNode node, final WriteContext ctx) {
    final PortCandidateProvider ports = (PortCandidateProvider) ctx.lookup(PortCandidateProvider.class);
    // Ports are matched with equals and counted from zero, so the third port in the provider's
    // order is "p2".
    final int index = ports == null ? -1 : new ArrayList(ports.getPortCandidates(node, ctx)).indexOf(port);
    return index < 0 ? null : "p" + index;
  }
}
