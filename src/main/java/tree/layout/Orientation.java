/*
 * Represents the eight 2x2 matrices with entries 0 and ±1 as fixed shared instances, collected in
 * ALL. The static block links each instance to its inverse after all of them exist. multiply forms
 * the product from row and column vectors and then looks the result up in ALL with find, so a
 * product always comes back as one of the shared instances, and sameAs or identity comparison can
 * be used on it. An orientation built with the constructor outside this class has no inverse set,
 * and a product that is not among the eight makes find throw.
 */
package tree.layout;

import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Orientation {
	
	/**
	 * Constructor arguments are given row by row: first row m00, m01, then second row m10, m11.
	 */
	public static final Orientation IDENTITY = new Orientation(
		1, 0,
		0, 1);
	
	public static final Orientation flipDiagonal = new Orientation(
		0, -1,
		1, 0);
	
	public static final Orientation identityNeg = new Orientation(
		-1, 0,
		0, -1);
		
	public static final Orientation rotateCw = new Orientation( 
		0, 1,
		-1, 0);	
		
	public static final Orientation reflectX = new Orientation(
		1, 0,
		0, -1);
		
	public static final Orientation reflectY = new Orientation(
		-1, 0,
		0, 1);
		
	public static final Orientation rotateCcw = new Orientation(
		0, -1,
		-1, 0);
		
	public static final Orientation rotateHalf = new Orientation(
		0, 1,
		1, 0);
		
	/**
	 * Unmodifiable; find scans it in this order, and since the eight matrices are distinct at most
	 * one can match.
	 */
	public static final List ALL;
	
	static {
		List tmp = new ArrayList(10);
		tmp.add(IDENTITY);
		tmp.add(flipDiagonal);
		tmp.add(identityNeg);
		tmp.add(rotateCw);
		tmp.add(reflectX);
		tmp.add(reflectY);
		tmp.add(rotateCcw);
		tmp.add(rotateHalf);
		ALL = Collections.unmodifiableList(tmp);
		// Inverses are set here because each instance must already exist before another one can
		// refer to it; for example, flipDiagonal and rotateCw are transposes of each other and so
		// are mutual inverses, while the symmetric ones invert themselves.
		IDENTITY.inverse = IDENTITY;
		flipDiagonal.inverse = rotateCw;
		rotateCw.inverse = flipDiagonal;
		identityNeg.inverse = identityNeg;
		reflectX.inverse = reflectX;
		reflectY.inverse = reflectY;
		rotateCcw.inverse = rotateCcw;
		rotateHalf.inverse = rotateHalf;
	}
	
	/**
	 * Looks up the predefined orientation with the given matrix values.
	 */
	private static Orientation find(double a, double b, double c, double d) {
		// Matching uses exact double equality, which works because products of these matrices
		// contain only 0 and ±1.
		for (int i = 0; i < ALL.size(); i++) {
			Orientation q = (Orientation) ALL.get(i);
			if (q.getElement(0, 0) == a && q.getElement(1, 0) == c
				&& q.getElement(0, 1) == b && q.getElement(1, 1) == d)
				return q;
		}
		
		throw new IllegalArgumentException("No matrix found for the values " + a
			+ " " + b + " " + c + " " + d);
	}
	
	/**
	 * Matrix values. The first index defines the row, the second the column.
	 */
	private final double values[][] = new double[2][2];
	
	/**
	 * The inverse matrix.
	 */
	private Orientation inverse;
	
	private Vector2 columns[];
	
	private Vector2 rows[];
	
	/**
	 * columns holds the matrix columns as vectors and rows holds its rows, both prepared once here
	 * for multiply and sameAs.
	 */
	Orientation(double m00, double m01, double m10, double m11) {
		values[0][0] = m00;
		values[0][1] = m01;
		values[1][0] = m10;
		values[1][1] = m11;
		columns = (new Vector2[] {
			Vector2.fromArray(new double[] {
				values[0][0], values[1][0]
			}), Vector2.fromArray(new double[] {
				values[0][1], values[1][1]
			})
		});
		rows = (new Vector2[] {
			Vector2.fromArray(values[0]), Vector2.fromArray(values[1])
		});
	}
	
	double getElement(int row, int column) {
		return values[row][column];
	}
	
	Vector2 row(int index) {
		return rows[index];
	}
	
	Vector2 column(int index) {
		return columns[index];
	}
	
	/**
	 * Entry (i, j) of the product is row i of this matrix against column j of q. For example,
	 * flipDiagonal times rotateCw gives 1, 0, 0, 1, which find returns as IDENTITY.
	 */
	public Orientation multiply(Orientation q) {
		return find(row(0).dot(q.column(0)), row(0).dot(q.column(1)),
			row(1).dot(q.column(0)), row(1).dot(q.column(1)));
	}
	
	public String toString() {
		StringBuffer buffer = (new StringBuffer("Matrix:\n"));
		for (int i = 0; i < values.length; ++i) {
			double arow[] = values[i];
			buffer.append(i).append(": ");
			for (int j = 0; j < arow.length; ++j)
				buffer.append(arow[j]).append(' ');
			
			buffer.append('\n');
		}
		return buffer.toString();
	}
	
	/**
	 * Returns null for any orientation not set up in the static block.
	 */
	Orientation inverseOf() {
		return inverse;
	}
	
	/**
	 * Compares matrix contents row by row rather than identity.
	 */
	public boolean sameAs(Orientation q) {
		return rows[0].equalTo(q.rows[0]) && rows[1].equalTo(q.rows[1]);
	}
	
	static Orientation inverseOfMatrix(Orientation q) {
		return q.inverse;
	}
	
	private static final long key = ConstantTable2.merge(-3982331738840406505L,
		2805197847691878435L, null).advance(251055836098972L);
	
}
