/*
 * Converts the mouse position to world coordinates and asks the hit tester to locate it in the
 * target component. The event is dispatched with the located point, or dropped if no point is
 * located.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class SelectionMouseHandler extends MouseHandler{
	private final ComponentHitTester hitTester;
	private final CanvasHandler controller;

	SelectionMouseHandler(CanvasHandler cont,ComponentHitTester ht,JComponent target){
		super(cont,target);
		controller=cont;
		hitTester=ht;
		}

	public void handleMouse(MouseEvent mev,int code){
		Rectangle2D.Double rect=new Rectangle2D.Double();
		hitTester.fillBounds(rect);
		double x=controller.toWorldX(mev.getX());
		double y=controller.toWorldY(mev.getY());
		Point pnt=new Point();
		// locate writes the component-local position into pnt, and that position replaces the
		// original mouse coordinates.
		if(hitTester.locate(getComponent(),x,y,pnt)){
			super.dispatch(getComponent(),mev,pnt.x,pnt.y,code);
			}
		}

	/**
	 * Reports the target component's own cursor.
	 */
	public Cursor getCursor2(){
		return getComponent().getCursor();
		}
	}
