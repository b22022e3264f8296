/*
 * Keeps a section's top-level rows and columns in two lists, each handed out only through a
 * read-only view, and places graph nodes into them. Lookups by node or by point go through
 * FeatureLayer, using the center of the node's shape. Placing a node clamps one center coordinate
 * into the target's bounds and centers the other. Inserting a row or column measures the layer's
 * spacing before and after the insertion, then passes a new total size to
 * FeatureLayer.updateBounds. Several layer-changing methods lift the layer's suspended state for
 * their duration and restore it in a finally block.
 */
package app.grid;

import app.geom.Margins;
import app.table.Graph2;
import app.table.ShapeNode;
import app.treemap.GraphNode;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Rows and columns count as belonging to this section only when their chain of parents ends at
 * this object.
 */
final class GridSection implements SelectionTarget {
	/**
	 * Top-level rows only; nested rows are reached through each row's own getRows.
	 */
	private final List rows;
	/**
	 * Read-only view given out by getRows; as a view it reflects every later change to rows.
	 */
	private final List unmodifiableRows;
	private final List columns;
	private final List unmodifiableColumns;
	/**
	 * Style margins, starting from FeatureLayer.defaultMargins and replaced by setStyle.
	 */
	private Margins extent;
	private final FeatureLayer layer;

	/**
	 * A new section starts with exactly one row, built from height, originY and extents, and one
	 * column, built from width, originX and margins.
	 */
	GridSection(FeatureLayer layer, double width, double height,
			double originX, double originY, Margins margins, Margins extents) {
		this.layer = layer;
		this.rows = new ArrayList();
		this.unmodifiableRows = Collections.unmodifiableList(this.rows);
		this.rows.add(new RowEntry(layer, this, height, originY, extents));
		this.columns = new ArrayList();
		this.columns.add(new ColumnEntry(layer, this, width, originX, margins));
		this.unmodifiableColumns = Collections.unmodifiableList(this.columns);
		this.extent = FeatureLayer.defaultMargins();
	}

	/**
	 * Builds a new entry bound to the given layer for each source row and column and attaches it
	 * to this section. The extent reference is taken over from the source, not copied.
	 */
	GridSection(FeatureLayer layer, GridSection section) {
		this.layer = layer;
		this.rows = new ArrayList(section.rows.size());
		this.unmodifiableRows = Collections.unmodifiableList(this.rows);
		Iterator iterator = section.rows.iterator();

		while (iterator.hasNext()) {
			RowEntry row = new RowEntry(layer, (RowEntry) iterator.next());
			this.rows.add(row);
			RowEntry.attachTo(row, this);
			if (FeatureLayer.bailOut) {
				break;
			}
		}

		this.columns = new ArrayList(section.columns.size());
		this.unmodifiableColumns = Collections.unmodifiableList(this.columns);
		iterator = section.columns.iterator();

		while (iterator.hasNext()) {
			ColumnEntry column = new ColumnEntry(layer, (ColumnEntry) iterator.next());
			this.columns.add(column);
			ColumnEntry.attachTo(column, this);
			if (FeatureLayer.bailOut) {
				return;
			}
		}

		this.extent = section.extent;
	}

	public FeatureLayer getFeatureLayer() {
		return this.layer;
	}

	public int getRowCount() {
		return this.rows.size();
	}

	/**
	 * Indexes top-level rows only; an index outside 0 to getRowCount() - 1 makes ArrayList.get
	 * throw IndexOutOfBoundsException.
	 */
	public LineFeature getRow(int index) {
		return (LineFeature) this.rows.get(index);
	}

	/**
	 * Returns null when the node is not in the table. Otherwise it returns the row found at the
	 * center of the node's shape.
	 */
	public LineFeature findLineForKey(GraphNode graphNode) {
		FeatureLayer.checkNode(this.layer, graphNode);
		if (FeatureLayer.isInTable(this.layer, graphNode)) {
			ShapeNode shape = FeatureLayer.shapeOf(this.getFeatureLayer(), graphNode);
			// Only the shape's center is tested, so a node straddling two rows maps to the row
			// holding its center.
			return FeatureLayer.rowAt(this.layer, shape.getCenterX(), shape.getCenterY());
		} else {
			return null;
		}
	}

	/**
	 * Uses the same FeatureLayer.rowAt lookup as findLineForKey, with the point given directly.
	 */
	public LineFeature findLineAt(double x0, double y0) {
		return FeatureLayer.rowAt(this.layer, x0, y0);
	}

	/**
	 * Returns quietly when the node is outside the table or the row's parent chain does not end at
	 * this section. It throws only for a row that has child rows, so nodes go into leaf rows.
	 */
	public void setLineForKey(GraphNode graphNode, LineFeature line) {
		FeatureLayer.checkNode(this.layer, graphNode);
		if (!FeatureLayer.isInTable(this.layer, graphNode)) {
			return;
		}

		if (!this.isRowUnder(line)) {
			return;
		}

		if (!line.getRows().isEmpty()) {
			throw new IllegalArgumentException("row has child rows");
		}

		// Suspension is lifted only if it was on, and the finally block turns it back on even when
		// the move throws.
		boolean suspended = FeatureLayer.isSuspended(this.layer);
		if (suspended) {
			FeatureLayer.setSuspended(this.layer, false);
		}

		try {
			Rectangle2D bounds = FeatureLayer.boundsOf(this.layer,
					line);
			Graph2 graph = (Graph2) graphNode.getGraph();
			// keep the node's x inside the row and center it vertically
			double x = graph.getNodeCenterX(graphNode);
			// Example: row bounds x 100 to 300 and a node center x of 350 give x 300, and the new
			// center y is the row's center y.
			if (x < bounds.getMinX()) {
				x = bounds.getMinX();
			}

			if (x > bounds.getMaxX()) {
				x = bounds.getMaxX();
			}

			graph.setNodeCenter(graphNode, x, bounds.getCenterY());
		} finally {
			if (suspended) {
				FeatureLayer.setSuspended(this.layer, suspended);
			}

		}

	}

	/**
	 * Climbs getParent while the parent is a LineFeature. A row from another section, or one whose
	 * top parent is null, gives false.
	 */
	private boolean isRowUnder(LineFeature line) {
		// walk up through parent rows to the owning section
		RowParent parent = line.getParent();
		while (parent instanceof LineFeature) {
			parent = ((LineFeature) parent).getParent();
			if (FeatureLayer.bailOut) {
				return false;
			}
		}

		return parent == this;
	}

	/**
	 * Returns a new list of the leaf rows at every depth, in depth-first order with each parent
	 * checked before its children.
	 */
	public Collection getLines() {
		ArrayList result = new ArrayList();
		this.collectLeafRows(this.rows, result);
		return result;
	}

	private void collectLeafRows(List rowList, List result) {
		Iterator iterator = rowList.iterator();

		while (iterator.hasNext()) {
			LineFeature row = (LineFeature) iterator.next();
			// The leaf test and the descent into child rows are independent, so each row gets both
			// checks.
			if (row.isLeaf()) {
				result.add(row);
			}

			if (!row.getRows().isEmpty()) {
				this.collectLeafRows(row.getRows(), result);
				if (FeatureLayer.bailOut) {
					break;
				}
			}
		}

	}

	public int getColumnCount() {
		return this.columns.size();
	}

	/**
	 * Indexes top-level columns only; an out-of-range index makes ArrayList.get throw.
	 */
	public AreaFeature getColumn(int index) {
		return (AreaFeature) this.columns.get(index);
	}

	/**
	 * Column counterpart of findLineForKey: null for a node outside the table, otherwise the
	 * column under its shape's center.
	 */
	public AreaFeature findAreaForKey(GraphNode graphNode) {
		FeatureLayer.checkNode(this.layer, graphNode);
		if (FeatureLayer.isInTable(this.layer, graphNode)) {
			ShapeNode shape = FeatureLayer.shapeOf(this.getFeatureLayer(), graphNode);
			return FeatureLayer.columnAt(this.layer, shape.getCenterX(), shape.getCenterY());
		} else {
			return null;
		}
	}

	public AreaFeature findAreaAt(double x0, double y0) {
		return FeatureLayer.columnAt(this.layer, x0, y0);
	}

	/**
	 * Column counterpart of setLineForKey: same early returns and exception, with the node's y
	 * clamped and its x set to the column's center.
	 */
	public void setAreaForKey(GraphNode graphNode, AreaFeature area) {
		FeatureLayer.checkNode(this.layer, graphNode);
		if (!FeatureLayer.isInTable(this.layer, graphNode)) {
			return;
		}

		if (!this.isColumnUnder(area)) {
			return;
		}

		if (!area.getColumns().isEmpty()) {
			throw new IllegalArgumentException("column has child columns");
		}

		boolean suspended = FeatureLayer.isSuspended(this.layer);
		if (suspended) {
			FeatureLayer.setSuspended(this.layer, false);
		}

		try {
			Rectangle2D bounds = FeatureLayer.boundsOf(this.layer,
					area);
			Graph2 graph = (Graph2) graphNode.getGraph();
			// keep the node's y inside the column and center it horizontally
			double y = graph.getNodeCenterY(graphNode);
			// Example: column bounds y 50 to 150 and a node center y of 20 give y 50.
			if (y < bounds.getMinY()) {
				y = bounds.getMinY();
			}

			if (y > bounds.getMaxY()) {
				y = bounds.getMaxY();
			}

			graph.setNodeCenter(graphNode, bounds.getCenterX(), y);
		} finally {
			if (suspended) {
				FeatureLayer.setSuspended(this.layer, suspended);
			}

		}

	}

	/**
	 * Column counterpart of isRowUnder, climbing through AreaFeature parents.
	 */
	private boolean isColumnUnder(AreaFeature column) {
		// walk up through parent columns to the owning section
		ColumnParent parent = column.getParent();
		while (parent instanceof AreaFeature) {
			parent = ((AreaFeature) parent).getParent();
			if (FeatureLayer.bailOut) {
				return false;
			}
		}

		return parent == this;
	}

	/**
	 * Returns a new list of the leaf columns at every depth, collected depth-first.
	 */
	public Collection getSelectables() {
		ArrayList result = new ArrayList();
		this.collectLeafColumns(this.columns, result);
		return result;
	}

	/**
	 * Same traversal as collectLeafRows; the outer loop runs once and returns when the inner loop
	 * ends or breaks.
	 */
	private void collectLeafColumns(List columns, List result) {
		Iterator iterator = columns.iterator();

		while (true) {
			while (iterator.hasNext()) {
				AreaFeature column = (AreaFeature) iterator.next();
				if (column.isLeaf()) {
					result.add(column);
				}

				if (!column.getColumns().isEmpty()) {
					this.collectLeafColumns(column.getColumns(), result);
					if (FeatureLayer.bailOut) {
						break;
					}
				}
			}

			return;
		}
	}

	/**
	 * A null argument resets to the default margins. The layer size is then the measured spacing
	 * plus the top-level columns' widths and rows' heights. Example: left 5, right 5 and columns
	 * 40 and 60 give width 110.
	 */
	public void setStyle(Margins margins) {
		if (margins == null) {
			this.extent = FeatureLayer.defaultMargins();
		} else {
			this.extent = margins;
		}

		Spacing spacing = new Spacing();
		FeatureLayer.measureHorizontal(this.layer, spacing);
		FeatureLayer.measureVertical(this.layer, spacing);
		double width = spacing.left + spacing.right;
		double height = spacing.top + spacing.bottom;
		Iterator iterator = this.getColumns().iterator();

		while (iterator.hasNext()) {
			AreaFeature column = (AreaFeature) iterator.next();
			width += column.getWidth();
			if (FeatureLayer.bailOut) {
				break;
			}
		}

		iterator = this.getRows().iterator();

		while (iterator.hasNext()) {
			LineFeature row = (LineFeature) iterator.next();
			height += row.getHeight();
			if (FeatureLayer.bailOut) {
				return;
			}
		}

		FeatureLayer.updateBounds(this.layer, width, height);
	}

	public Margins getStyle() {
		return this.extent;
	}

	/**
	 * Appending is an insert at index getRowCount().
	 */
	public LineFeature appendRow() {
		return this.insertRow(this.rows.size());
	}

	/**
	 * The index must lie in 0 to getRowCount(); otherwise the list add throws and the finally
	 * block still restores suspension. The new row uses the layer's default size, offset and
	 * margins.
	 */
	public LineFeature insertRow(int index) {
		boolean suspended = FeatureLayer.isSuspended(this.layer);
		if (suspended) {
			FeatureLayer.setSuspended(this.layer, false);
		}

		LineFeature row;
		try {
			Spacing before = new Spacing();
			FeatureLayer.measureHorizontal(this.layer, before);
			// Read before the row is added, so the new height is the old end plus the new row's
			// height. Example: an end of 200 and a row of 30 give 230.
			double rowsEnd = FeatureLayer.rowsEnd(this.layer);
			row = new RowEntry(this.layer, this.layer.defaultRowSize(),
					this.layer.defaultRowOffset(), this.layer.defaultRowMargins());
			this.rows.add(index, row);
			RowEntry.attachTo((RowEntry) row, this);
			Spacing after = new Spacing();
			FeatureLayer.measureHorizontal(this.layer, after);
			double originX = this.getFeatureLayer().getWidth();
			// The current width changes only by the shift in left and right spacing. Example:
			// width 500 with left spacing going from 10 to 14 gives 504.
			double width = originX + after.left - before.left + after.right - before.right;
			double height = rowsEnd + row.getHeight();
			FeatureLayer.updateBounds(this.layer, width, height);
		} finally {
			if (suspended) {
				FeatureLayer.setSuspended(this.layer, suspended);
			}

		}

		return row;
	}

	public List getRows() {
		return this.unmodifiableRows;
	}

	/**
	 * Returns -1 when the line is not a top-level row of this section.
	 */
	public int indexOfRow(LineFeature line) {
		return this.rows.indexOf(line);
	}

	/**
	 * Rows not directly under this section are ignored. The index applies after removal: moving A
	 * to 2 in A,B,C gives B,C,A. markChanged runs only when the order changed.
	 */
	public void moveRowToIndex(LineFeature line, int index) {
		if (line.getParent() == this) {
			int currentIndex = this.indexOfRow(line);
			if (currentIndex != index) {
				this.rows.remove(currentIndex);
				this.rows.add(index, line);
				FeatureLayer.markChanged(this.layer);
			}
		}

	}

	public AreaFeature addColumn() {
		return this.insertColumn(this.columns.size());
	}

	/**
	 * Column counterpart of insertRow, with the same index range. Width is the old columns end
	 * plus the new column's width; height is the current height shifted by the change in top and
	 * bottom spacing.
	 */
	public AreaFeature insertColumn(int index) {
		boolean suspended = FeatureLayer.isSuspended(this.layer);
		if (suspended) {
			FeatureLayer.setSuspended(this.layer, false);
		}

		AreaFeature column;
		try {
			Spacing before = new Spacing();
			FeatureLayer.measureVertical(this.layer, before);
			double columnsEnd = FeatureLayer.columnsEnd(this.layer);
			column = new ColumnEntry(this.layer, this.layer.defaultColumnSize(),
					this.layer.defaultColumnOffset(),
					this.layer.defaultColumnMargins());
			this.columns.add(index, column);
			ColumnEntry.attachTo((ColumnEntry) column, this);
			Spacing after = new Spacing();
			FeatureLayer.measureVertical(this.layer, after);
			double width = columnsEnd + column.getWidth();
			double height = this.getFeatureLayer().getHeight() + after.top
					- before.top + after.bottom - before.bottom;
			FeatureLayer.updateBounds(this.layer, width, height);
		} finally {
			if (suspended) {
				FeatureLayer.setSuspended(this.layer, suspended);
			}

		}

		return column;
	}

	public List getColumns() {
		return this.unmodifiableColumns;
	}

	/**
	 * Returns -1 when the column is not a top-level column of this section.
	 */
	public int indexOfColumn(AreaFeature column) {
		return this.columns.indexOf(column);
	}

	/**
	 * Same rules and index semantics as moveRowToIndex, applied to top-level columns.
	 */
	public void moveColumnToIndex(AreaFeature column, int index) {
		if (column.getParent() == this) {
			int currentIndex = this.indexOfColumn(column);
			if (currentIndex != index) {
				this.columns.remove(currentIndex);
				this.columns.add(index, column);
				FeatureLayer.markChanged(this.layer);
			}
		}

	}

	/**
	 * Hands other classes in the package the live, modifiable lists instead of the read-only
	 * views.
	 */
	static List getRowsOf(GridSection section) {
		return section.rows;
	}

	static List getColumnsOf(GridSection section) {
		return section.columns;
	}
}
