package app.table;

import app.treemap.GraphNode;

/**
 * Gives each node a value; the nodes of a graph fade one after the other by growing value.
 */
public interface CoordinateMapper {

    double valueOf(GraphNode node);
}
