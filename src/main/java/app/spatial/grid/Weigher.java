/*
 * Gives a node's weight, which WeightedGrid stores as the node's third value.
 */
package app.spatial.grid;

import app.treemap.GraphNode;

public interface Weigher {
	double weigh(GraphNode node);
}
