/*
 * Immutable pairing of an OwnerNode with x and y coordinates; getElement returns the owner.
 */
package app.table;

final class PositionedElement implements Positioned{
	final OwnerNode owner;
	final double x;
	final double y;

	PositionedElement(OwnerNode own,double cx,double cy){
		owner=own;
		x=cx;
		y=cy;
		}

	public Element getElement(){
		return owner;
		}
	}
