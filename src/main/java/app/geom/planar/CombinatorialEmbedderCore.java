package app.geom.planar;

import app.treemap.EdgeList2;

/**
 * Embeds any graph: a planar subgraph is embedded, and the edges left out are inserted with as
 * few crossings as a shortest route through the faces gives, each crossing at a new node. Inserting
 * needs dual planar information; with simple planar information the left-out edges stay out of
 * the graph. Face maximization embeds the planar subgraph with its largest face, the one fit to
 * be the outer face, as large as the embedder can make it.
 */
public class CombinatorialEmbedderCore {

    private PlanarInformationCore info;

    private boolean useEdgeRerouting = true;

    private boolean useBiconnectedComponents = true;

    private boolean useFaceMaximization;

    private int rerouteIterations = 3;

    private boolean useRandomization;

    private int planarSubgraphRandomizationIterations = 10;

    private int subgraphTime;

    private int routingTime;

    private int reroutingTime;

    public void setPlanarInformation(PlanarInformationCore info) {
        this.info = info;
    }

    public void setUseEdgeRerouting(boolean b) {
        useEdgeRerouting = b;
    }

    public boolean getUseEdgeRerouting() {
        return useEdgeRerouting;
    }

    public void setUseBiconnectedComponents(boolean b) {
        useBiconnectedComponents = b;
    }

    public boolean getUseBiconnectedComponents() {
        return useBiconnectedComponents;
    }

    public void setUseFaceMaximization(boolean b) {
        useFaceMaximization = b;
    }

    public boolean getUseFaceMaximization() {
        return useFaceMaximization;
    }

    public void setRerouteIterations(int i) {
        rerouteIterations = i;
    }

    public int getRerouteIterations() {
        return rerouteIterations;
    }

    public void setUseRandomization(boolean b) {
        useRandomization = b;
    }

    public boolean getUseRandomization() {
        return useRandomization;
    }

    public int getPlanarSubgraphRandomizationIterations() {
        return planarSubgraphRandomizationIterations;
    }

    public void setPlanarSubgraphRandomizationIterations(int i) {
        planarSubgraphRandomizationIterations = i;
    }

    /**
     * Milliseconds that the last embedding spent finding the planar subgraph.
     */
    public int getSubgraphTime() {
        return subgraphTime;
    }

    /**
     * Milliseconds spent inserting the left-out edges; zero when none were inserted.
     */
    public int getRoutingTime() {
        return routingTime;
    }

    /**
     * Milliseconds spent rerouting; zero when rerouting is off or no edge was inserted.
     */
    public int getReroutingTime() {
        return reroutingTime;
    }

    public void embed() {
        long start = System.currentTimeMillis();
        InitialPlanarSubgraphCore subgraph = useBiconnectedComponents ? new BCCSubgraphCore() : new InitialPlanarSubgraphCore();
        // The iteration count is passed only with randomization on; otherwise the subgraph keeps
        // its own setting.
        if (useRandomization) {
            subgraph.setRandomizationIterations(planarSubgraphRandomizationIterations);
        }
        subgraph.setFaceMaximization(useFaceMaximization);
        subgraph.createPlanarization(info);
        EdgeList2 hidden = subgraph.getHiddenEdges();
        long routed = System.currentTimeMillis();
        // Covers creating the planarization and collecting the hidden edges, cut to int
        // milliseconds.
        subgraphTime = (int) (routed - start);
        // Reset here so that times from an earlier embedding do not remain when routing is
        // skipped.
        routingTime = 0;
        reroutingTime = 0;
        // With simple planar information, or nothing hidden, the left-out edges stay out and both
        // later times stay zero.
        if (info instanceof DualPlanarInformationCore && !hidden.isEmpty()) {
            EdgeRouterCore router = new EdgeRouterCore((DualPlanarInformationCore) info);
            router.insertEdges(hidden);
            long rerouted = System.currentTimeMillis();
            routingTime = (int) (rerouted - routed);
            if (useEdgeRerouting) {
                // Rerouting works only on the edges just inserted, for rerouteIterations rounds.
                router.rerouteEdges(rerouteIterations, hidden);
                reroutingTime = (int) (System.currentTimeMillis() - rerouted);
            }
        }
    }

    /**
     * Only the information is dropped; settings and times remain.
     */
    public void dispose() {
        info = null;
    }
}
