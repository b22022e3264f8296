/*
 * Plain holder for a graph-node array and an int array, filled by callers.
 */
package app.cage;

import app.treemap.GraphNode;

// 节点数组与对应整数数组的容器。
final class EdgeArrays
{
    GraphNode[] nodes;
    int[] indices;
}
