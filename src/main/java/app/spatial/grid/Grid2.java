/*
 * Keeps a growable rectangular array of equal-sized cells over an unbounded plane and maps
 * coordinates to cells. The first lookup creates one cell centered on that point and sets the
 * origin to that cell's lower corner. Lookups outside the array grow it; growing left or down
 * shifts the existing cells and moves the origin. Subclasses decide what a cell is through
 * createCell and how a node is placed through addNode and removeNode.
 */
package app.spatial.grid;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.List;

public abstract class Grid2 {
	protected double originX;
	protected double originY;
	/**
	 * Indexed as [row][column], with rows of equal length; [0][0] is the cell whose lower corner
	 * is the origin.
	 */
	protected Cell[][] cells = new Cell[0][0];
	private int cellCount;
	protected double cellWidth;
	protected double cellHeight;
	public static int guard;

	protected Grid2(double x, double y) {
		this.cellWidth = x;
		this.cellHeight = y;
	}

	/**
	 * The cell size is kept, so the next lookup starts a new grid at whatever point it is given.
	 */
	public void clear() {
		originX = 0;
		originY = 0;
		cells = new Cell[0][0];
		cellCount = 0;
	}

	public Cell cellAt(double x, double y) {
		if (cells.length == 0) {
			cells = new Cell[1][1];
			cells[0][0] = createCell(x, y);
			// Must run before updateOrigin, which does nothing while the count is still zero.
			updateCellCount();
			updateOrigin();
			return cells[0][0];
		}
		return getCell(toColumn(x), toRow(y));
	}

	/**
	 * Adds rows above until row r exists. New cells reuse row 0's x centers and put row i at
	 * originY plus i and a half cell heights, so with origin 0 and height 10, row 2 is centered at
	 * y=25.
	 */
	private void growUp(int r) {
		int guard = Grid2.guard;
		int c = cells[0].length;
		Cell aa[][] = new Cell[r + 1][c];
		System.arraycopy(cells, 0, aa, 0, cells.length);
		Cell[] row;
		for (int i = cells.length; i < aa.length; i++) {
			row = aa[i];
			double y = i * cellHeight + originY + cellHeight / 2;
			if (guard != 0) {
				return;
			}
			try {
				for (int j = 0; j < c; j++) {
					row[j] = createCell(cells[0][j].getCenterX(), y);
					if (guard != 0) {
						break;
					}
				}
				if (guard != 0) {
					break;
				}
			} catch (IllegalStateException e) {
				throw e;
			}
		}
		cells = aa;
		updateCellCount();
	}

	/**
	 * Here r is negative. The old rows move up by -r, and row i below the origin lands at index i
	 * - r, so r=-2 puts rows -2 and -1 at indices 0 and 1. Centers use the old origin, which is
	 * reset only afterwards.
	 */
	private void growDown(int r) {
		int guard = Grid2.guard;
		int oldR = cells.length;
		int newR = oldR - r;
		Cell aa[][];
		int columns = cells[0].length;
		Cell[] cc;
		aa = new Cell[newR][columns];
		System.arraycopy(cells, 0, aa, newR - oldR, cells.length);
		for (int i = -1; i >= r; i--) {
			cc = aa[i - r];
			double y = i * cellHeight + originY + cellHeight / 2;
			if (guard != 0) {
				return;
			}
			try {
				for (int j = 0; j < columns; j++) {
					cc[j] = createCell(cells[0][j].getCenterX(), y);
				}
			} catch (IllegalStateException e) {
				throw e;
			}
			if (guard != 0) {
				break;
			}
		}
		cells = aa;
		updateOrigin();
		updateCellCount();
	}

	private void growRight(int c) {
		int guard = Grid2.guard;
		int r = cells.length;
		Cell[][] aa = new Cell[r][c + 1];
		for (int i = 0; i < r; i++) {
			Cell[] rr = cells[i];
			Cell[] rr1 = aa[i];
			System.arraycopy(rr, 0, rr1, 0, rr.length);
			double y = rr[0].getCenterY();
			if (guard != 0) {
				return;
			}
			try {
				for (int j = rr.length; j < rr1.length; j++) {
					rr1[j] = createCell(j * cellWidth + originX + cellWidth / 2, y);
				}
			} catch (IllegalStateException e) {
				throw e;
			}
			if (guard != 0) {
				break;
			}
		}
		cells = aa;
		updateCellCount();
	}

	/**
	 * Works like growDown but for columns: c is negative, the old cells shift right by -c, and the
	 * origin moves to the new leftmost edge.
	 */
	private void growLeft(int c) {
		int guard = Grid2.guard;
		int oldC = cells[0].length;
		int r = cells.length;
		int newC = oldC - c;
		Cell[][] aa = new Cell[r][newC];
		for (int i = 0; i < r; i++) {
			Cell[] rr = cells[i];
			Cell[] rr1 = aa[i];
			System.arraycopy(rr, 0, rr1, newC - oldC, rr.length);
			double y = rr[0].getCenterY();
			if (guard != 0) {
				return;
			}
			try {
				for (int j = -1; j >= c; j--) {
					rr1[j - c] = createCell(j * cellWidth + originX + cellWidth / 2, y);
				}
			} catch (IllegalStateException e) {
				throw e;
			}
			if (guard != 0) {
				break;
			}
		}
		cells = aa;
		updateOrigin();
		updateCellCount();
	}

	private void updateCellCount() {
		if (cells.length == 0) {
			cellCount = 0;
			return;
		}
		cellCount = cells.length * cells[0].length;
	}

	/**
	 * With a width of 10, offset 17 gives 1 and offset -3 gives -1, where truncation alone would
	 * give 0.
	 */
	int toIndex(double v, double increment) {
		double c = v / increment;
		// negative offsets are floored so that cells before the origin get negative indices
		if (c < 0) {
			int i = (int) Math.floor(c);
			if (guard == 0) {
				return i;
			}
		}
		return (int) c;
	}

	private void updateOrigin() {
		if (cellCount == 0) {
			return;
		}
		originX = (cells[0][0].getMinX());
		originY = (cells[0][0].getMinY());
	}

	protected Cell createCell(double centerX, double centerY) {
		return new Cell(centerX, centerY, cellWidth, cellHeight);
	}

	public int getCellCount() {
		return cellCount;
	}

	public Cell[][] getCells() {
		return cells;
	}

	/**
	 * Reads each node's bounds from the layout's realizer and advances the cursor after adding the
	 * node.
	 */
	public void addNodes(LayoutGraphModel layout) {
		int guard = Grid2.guard;
		Cursor2 items;
		for (items = layout.nodes(); items
				.hasNode();) {
			GraphNode item = items.getOwner();
			addNode(item, layout.nodeRealizerOf(item));
			items.advance();
			if (guard != 0) {
				break;
			}
		}
	}

	public abstract void addNode(GraphNode node, Bounds bounds);

	public abstract void removeNode(GraphNode node, Bounds bounds);

	// grows the grid as needed so that the requested cell exists
	protected Cell getCell(int c, int r) {
		// Columns are fixed before rows. After growing left or down, the requested cell sits at
		// index 0; growing right or up keeps the index unchanged.
		if (c < 0) {
			growLeft(c);
			c = 0;
		}
		if (r < 0) {
			growDown(r);
			r = 0;
		}
		if (c >= cells[0].length) {
			growRight(c);
		}
		if (r >= cells.length) {
			growUp(r);
		}
		return cells[r][c];
	}

	protected int toColumn(double v) {
		return toIndex(v - originX, cellWidth);
	}

	protected int toRow(double v) {
		return toIndex(v - originY, cellHeight);
	}

	/**
	 * Collects the non-empty cells other than c whose centers lie more than one cell width or
	 * height from c's center, which are the cells outside the 3x3 block around c. The list holds
	 * cells, not nodes.
	 */
	public List getFarNodes(Cell c) {
		List r;
		Cell ccc;
		int i, j, nodeCount;
		int guard = Grid2.guard;
		r = new ArrayList(Math.max(1, cellCount - 4));
		try {
			for (i = 0; i < cells.length; i++) {
				Cell[] rrr = cells[i];
				for (j = 0; j < rrr.length; j++) {
					ccc = rrr[j];
					nodeCount = ccc.getCount();
					if (guard != 0) {
						break;
					}
					if (nodeCount == 0 || ccc == c) {
						continue;
					}
					if (!(Math.abs(ccc.getCenterX() - c.getCenterX()) <= cellWidth) || !(Math.abs(ccc.getCenterY() - c.getCenterY()) <= cellHeight)) {
						r.add(ccc);
					}
				}
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		return r;
	}

	/**
	 * Returns up to eight surrounding cells: row r-1, then r, then r+1, each from left to right.
	 * Unlike getCell it never grows the grid, so cells on the border get fewer.
	 */
	public List getNeighborCells(Cell cell) {
		int guard = Grid2.guard;
		int c = toColumn(cell.getCenterX());
		int r = toRow(cell.getCenterY());
		ArrayList rr = new ArrayList(8);
		try {
			addCellIfExists(rr, c - 1, r - 1);
			addCellIfExists(rr, c, r - 1);
			addCellIfExists(rr, c + 1, r - 1);
			addCellIfExists(rr, c - 1, r);
			addCellIfExists(rr, c + 1, r);
			addCellIfExists(rr, c - 1, r + 1);
			addCellIfExists(rr, c, r + 1);
			addCellIfExists(rr, c + 1, r + 1);
		} catch (IllegalStateException e) {
			throw e;
		}
		if (guard != 0) {
			Graph2.flowGuard++;
		}
		return rr;
	}

	/**
	 * Skips positions outside the array without error; reading cells[0] assumes the grid is not
	 * empty.
	 */
	private void addCellIfExists(List rr, int c, int r) {
		try {
			if (c < 0) {
				return;
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		try {
			if (c >= cells[0].length) {
				return;
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		try {
			if (r < 0) {
				return;
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		try {
			if (r >= cells.length) {
				return;
			}
			rr.add(cells[r][c]);
		} catch (IllegalStateException e) {
			throw e;
		}
	}
}
