package app.spatial.grid;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.NodeLayoutModel;
import app.treemap.GraphNode;
import org.junit.Test;

public class GridTest {

    /** Two nodes, 30 by 30, centered at (15, 15) and (35, 55). */
    private static DefaultLayoutGraphModel twoNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        g.createNode();
        g.setLocation(g.createNode(), 20, 40);
        return g;
    }

    @Test
    public void binGridCellsAndNeighbours() {
        // Cells are 10 by 10 from the origin, so the box from 5 to 15 in both axes touches a two
        // by two block of 4 cells.
        BinGrid grid = new BinGrid(10, 10);
        GraphNode n = new DefaultLayoutGraphModel().createNode();
        NodeLayoutModel box = new NodeLayoutModel(5, 5, 10, 10);
        grid.addNode(n, box);
        assertEquals(4, grid.getCellCount());
        assertEquals(1, grid.cellAt(15, 15).getCount());

        // Asking for a cell outside grows the grid to a full rectangle, x and y from -10 to 20:
        // three by three, 9 cells, with this corner cell centred at (-5, -5).
        Cell corner = grid.cellAt(-5, -5);
        assertEquals(-5, corner.getCenterX(), 0);
        assertEquals(9, grid.getCellCount());
        // The middle cell of the three by three block has 8 neighbours, a corner cell 3.
        assertEquals(8, grid.getNeighborCells(grid.cellAt(5, 5)).size());
        assertEquals(3, grid.getNeighborCells(corner).size());
        // from x 25 the cells at x 15 are near, those at x 5 far
        assertEquals(2, grid.getFarNodes(grid.cellAt(25, 5)).size());

        // Removing takes the same box that was added, so the node leaves each cell it entered.
        grid.removeNode(n, box);
        assertEquals(0, grid.cellAt(15, 15).getCount());
    }

    @Test
    public void meanGridSums() {
        DefaultLayoutGraphModel g = twoNodes();
        // Both centres, (15, 15) and (35, 55), fall in one 100 by 100 cell.
        MeanGrid grid = new MeanGrid(100, 100);
        grid.addNodes(g);
        MeanCell cell = grid.getMeanCell(20, 20);
        assertEquals(1, grid.getCellCount());
        assertEquals(25, cell.getMeanX(), 1e-9);
        assertEquals(35, cell.getMeanY(), 1e-9);
        // Variances divide by the count, not count - 1: x gives ((-10)^2 + 10^2) / 2 = 100, y
        // gives ((-20)^2 + 20^2) / 2 = 400.
        assertEquals(100, cell.getVarianceX(), 1e-9);
        assertEquals(400, cell.getVarianceY(), 1e-9);
        // The cell fetched earlier reflects the removal; only the node at (15, 15) is left, so its
        // variance is 0.
        grid.removeNode(g.getNodeArray()[1], g.nodeRealizerOf(g.getNodeArray()[1]));
        assertEquals(15, cell.getMeanX(), 1e-9);
        assertEquals(0, cell.getVarianceY(), 1e-9);
    }

    @Test
    public void weightedGridSumsTheWeights() {
        DefaultLayoutGraphModel g = twoNodes();
        WeightedGrid grid = new WeightedGrid(100, 100, new Weigher() {
            public double weigh(GraphNode node) {
                // Weights are 1 for index 0 and 3 for index 1: mean 2, variance ((1 - 2)^2 + (3 -
                // 2)^2) / 2 = 1.
                return 2 * node.index() + 1;
            }
        });
        grid.addNodes(g);
        MeanCell3D cell = grid.getCell3D(20, 20);
        assertEquals(2, cell.getMeanZ(), 1e-9);
        assertEquals(1, cell.getVarianceZ(), 1e-9);
        assertEquals(25, cell.getMeanX(), 1e-9);
        grid.removeNode(g.getNodeArray()[1], g.nodeRealizerOf(g.getNodeArray()[1]));
        assertEquals(1, cell.getMeanZ(), 1e-9);
        assertEquals(1, cell.getCount());
    }

    @Test
    public void listenerKeepsTheGridInStep() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        MeanGrid grid = new MeanGrid(100, 100);
        // The grid is fed only through the listener; a new node is 30 by 30 at (0, 0), centred at
        // (15, 15).
        g.addGraphListener(new GridListener(grid));
        GraphNode n = g.createNode();
        assertEquals(1, grid.getMeanCell(15, 15).getCount());
        g.removeNode(n);
        assertEquals(0, grid.getMeanCell(15, 15).getCount());
        g.reInsertNode(n);
        assertEquals(1, grid.getMeanCell(15, 15).getCount());
    }

    @Test
    public void meanCellsKeepLargeAndFractionalValues() {
        // Coordinates near 50000 square to about 2.5e9; the tight tolerance checks that the half
        // units in y and z are not lost.
        MeanCell3D cell = new MeanCell3D(50000, 50000, 100, 100);
        GraphNode n = new DefaultLayoutGraphModel().createNode();
        cell.addNode(n, 50000, 50000.5, 0.5);
        assertEquals(0, cell.getVarianceX(), 1e-9);
        assertEquals(50000.5, cell.getMeanY(), 1e-9);
        cell.addNode(new DefaultLayoutGraphModel().createNode(), 50000, 50000, 1.5);
        // Weights 0.5 and 1.5 average to 1.
        assertEquals(1.0, cell.getMeanZ(), 1e-9);
    }
}
