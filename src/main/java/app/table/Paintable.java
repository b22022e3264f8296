package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** 
 * Object that can paint itself and report its bounds.
 */
 
public interface Paintable{

	/** Paint the item. */
	void paint(Graphics2D g);
	
	/** Get the bounds of this item. */
	Rectangle getBounds();
	}
