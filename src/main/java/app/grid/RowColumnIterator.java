/*
 * Walks a SelectionTarget by index, with the row and column counts read once at construction, so
 * rows or columns added later are not visited. remove always throws. Example: 2 rows and 1 column
 * yield row 1, row 0, column 0.
 */
package app.grid;


import java.util.Iterator;
import java.util.NoSuchElementException;

final class RowColumnIterator implements Iterator {
	private final SelectionTarget grid;
	private int rowIndex;
	private int columnIndex;

	RowColumnIterator(SelectionTarget grid) {
		this.grid = grid;
		this.rowIndex = grid.getRowCount() - 1;
		this.columnIndex = grid.getColumnCount() - 1;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		return this.rowIndex > -1 || this.columnIndex > -1;
	}

	public Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		} else {
			// all rows first, then all columns, each from the last one down
			return this.rowIndex > -1 ? this.grid.getRow(this.rowIndex--) : this.grid
					.getColumn(this.columnIndex--);
		}
	}
}
