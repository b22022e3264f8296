/*
 * Single method that tests whether point (mx, my) hits a ShapeNode.
 */
package app.table;

public interface Hittable{
	boolean hitTest(ShapeNode node,double mx,double my);
	}
