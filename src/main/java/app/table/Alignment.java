/*
 * Integer constants 0 to 3 naming left, center, right and justify alignment.
 */
package app.table;

public interface Alignment{
	int LEFT=0;
	int CENTER=1;
	int RIGHT=2;
	int JUSTIFY=3;
	}
