/*
 * Abstract base that ties a target JComponent to a CanvasHandler. Subclasses supply the cursor and
 * the per-event handling. The one-argument handleMouse passes the event id as the code, and
 * dispatch forwards to the controller.
 */
package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

abstract class MouseHandler{
	private JComponent component;
	private final CanvasHandler controller;

	MouseHandler(CanvasHandler cont,JComponent target){
		controller=cont;
		component=target;
		}

	public JComponent getComponent(){
		return component;
		}

	public abstract Cursor getCursor2();

	public void handleMouse(MouseEvent mev){
		handleMouse(mev,mev.getID());
		}

	public abstract void handleMouse(MouseEvent mev,int code);

	protected void dispatch(Component comp,MouseEvent orig,int x,int y,int code){
		controller.dispatch(comp,orig,x,y,code);
		}
	}
