/*
 * Empty class with no state and a package-private no-argument constructor.
 */
package app.table;

class EmptyMarker{
	EmptyMarker(){
		}
	}
