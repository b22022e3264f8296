package app.geom;

import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * Keeps the ends of edges with strong port constraints (PortSpec under EdgeKeys.SOURCE_PORT_KEY
 * and TARGET_PORT_KEY) where they were before its core ran. With calculated ports kept, the end
 * that the core chose stays on the route as a bend next to the kept port.
 */
public class KeepStrongPortConstraintsModel extends LayoutStageBase {

    private boolean keepCalculatedPortsEnabled;

    public boolean isKeepCalculatedPortsEnabled() {
        return keepCalculatedPortsEnabled;
    }

    public void setKeepCalculatedPortsEnabled(boolean enabled) {
        keepCalculatedPortsEnabled = enabled;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // The edges are fixed in an array first, so index i names the same edge before and after
        // the core.
        TreeEntry[] edges = graph.getEdgeArray();
        // A null entry marks an end that is left where the core puts it.
        PointD[] sources = new PointD[edges.length];
        PointD[] targets = new PointD[edges.length];
        for (int i = 0; i < edges.length; i++) {
            // Offsets are read before the core runs, since the core may move the ends.
            if (isStrong(graph.entryFor(EdgeKeys.SOURCE_PORT_KEY), edges[i])) {
                sources[i] = graph.getSourceOffset(edges[i]);
            }
            if (isStrong(graph.entryFor(EdgeKeys.TARGET_PORT_KEY), edges[i])) {
                targets[i] = graph.getTargetOffset(edges[i]);
            }
        }
        doLayoutCore(graph);
        for (int i = 0; i < edges.length; i++) {
            LinkedMap points = graph.getPoints(edges[i]);
            if (sources[i] != null) {
                if (keepCalculatedPortsEnabled) {
                    // The end the core chose becomes the first bend, so the route passes it before
                    // it ends at the kept port.
                    points.addFirst(graph.getSourcePoint(edges[i]));
                }
                graph.setSourceOffset(edges[i], sources[i]);
            }
            if (targets[i] != null) {
                if (keepCalculatedPortsEnabled) {
                    points.add(graph.getTargetPoint(edges[i]));
                }
                graph.setTargetOffset(edges[i], targets[i]);
            }
            graph.setPoints(edges[i], points);
        }
    }

    private static boolean isStrong(Handle ports, TreeEntry edge) {
        // A missing provider, a value that is not a PortSpec, or a PortSpec that is not strong all
        // count as not strong.
        return ports != null && ports.get(edge) instanceof PortSpec && ((PortSpec) ports.get(edge)).isStrong();
    }
}
