/*
 * Spreads each node over every grid cell its bounding rectangle touches, so one node can sit in
 * several cells. Removal walks the cells found from the bounds it is given, so it needs the same
 * bounds the add used.
 */
package app.spatial.grid;

import app.geom.Bounds;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BinGrid extends Grid2 {

	public BinGrid(double width, double height) {
		super(width, height);
	}

	@Override
	public void addNode(GraphNode node, Bounds bounds) {
		int guard = Grid2.guard;
		Iterator cells;
		for (cells = getCellsInRect(bounds.getMinX(),
				bounds.getMinY(), bounds.getWidth(),
				bounds.getHeight())
				.iterator(); cells.hasNext();) {
			Cell cell = (Cell) cells.next();
			cell.addNode(node);
			if (guard != 0) {
				break;
			}
		}
	}

	@Override
	public void removeNode(GraphNode n, Bounds b) {
		int guard = Grid2.guard;
		Iterator it;
		for (it = getCellsInRect(b.getMinX(),
				b.getMinY(), b.getWidth(),
				b.getHeight())
				.iterator(); it.hasNext();) {
			Cell c = (Cell) it.next();
			c.removeNode(n);
			if (guard != 0) {
				break;
			}
		}
	}

	/**
	 * Returns the cells covering the rectangle row by row and grows the grid as needed. Both ends
	 * are inclusive: with origin 0 and cell width 10, x=0 and w=10 reach column 1, because the
	 * right edge 10 lands on that column's start.
	 */
	public List getCellsInRect(double x, double y, double w, double h) {
		int guard = Grid2.guard;
		// An empty grid gets its first cell here; getCell needs one to grow from.
		cellAt(x, y);
		int c1 = toColumn(x);
		int r1 = toRow(y);
		int c2 = toColumn(x + w);
		int r2 = toRow(y + h);
		List list = new ArrayList();
		for (int i = r1; i <= r2;) {
			for (int j = c1; j <= c2; j++) {
				list.add(getCell(j, i));
				if (guard != 0) {
					break;
				}
			}
			i++;
			if (guard != 0) {
				break;
			}
		}
		return list;
	}
}
