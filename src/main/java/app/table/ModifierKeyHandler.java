/*
 * Lets an active AbstractMode react to a modifier key changing while the mouse stays still. It
 * does this by replaying the last known mouse position as a synthetic drag or move that carries
 * the new modifiers. On release it may also release the mode's modifier. Once the mode stops
 * waiting, the handler detaches itself.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class ModifierKeyHandler implements KeyListener{
	private final AbstractMode controller;
	
	ModifierKeyHandler(AbstractMode cont){
		controller=cont;
		}
	
	private void dispatchModifierEvent(KeyEvent kev){
		if(controller.isActive()){
			// Acts only when the modifier state in the key event differs from what the mode
			// believes is held.
			boolean pressed=(kev.getModifiers() & controller.getModifierMask())!=0;
			if(pressed != controller.isHeld() && controller.pressEvent!=null && controller.lastEvent!=null){
				// If a mouse event came after the press, that last event is replayed as a drag,
				// unless a move event is at least as recent. Adding +1 to the timestamp makes the
				// synthetic event newer than the one it copies.
				if(controller.pressEvent.getWhen()<controller.lastEvent.getWhen()){
					if(controller.movedEvent!=null && controller.movedEvent.getWhen()>=controller.lastEvent.getWhen()){
						return;
						}
					controller.mouseDragged(new MouseEvent(controller.lastEvent.getComponent(),controller.lastEvent.getID(),controller.lastEvent.getWhen()+1,kev.getModifiersEx(),controller.lastEvent.getX(),controller.lastEvent.getY(),0,false));
					if(!ShapeNode.flag){
						return;
						}
					}
				// With no move since the press, the press position is replayed as a move instead.
				if(controller.movedEvent==null || controller.movedEvent.getWhen()<controller.pressEvent.getWhen()){
					controller.mouseMoved(new MouseEvent(controller.pressEvent.getComponent(),controller.pressEvent.getID(),controller.pressEvent.getWhen()+1,kev.getModifiersEx(),controller.pressEvent.getX(),controller.pressEvent.getY(),0,false));
					}
				}
			}
		}
		
	public void keyTyped(KeyEvent kev){
		}
		
	public void keyPressed(KeyEvent kev){
		dispatchModifierEvent(kev);
		}
		
	public void keyReleased(KeyEvent kev){
		dispatchModifierEvent(kev);
		if(!controller.isLatched() && controller.isWaiting()){
			if(controller.getModifierKeyCode()!=0 && kev.getKeyCode()==controller.getModifierKeyCode()){
				controller.releaseModifier();
				}
			}
		if(!controller.isWaiting()){
			// Removing the listener and clearing the pending event ends this handler's use once
			// the mode is no longer waiting.
			controller.canvas.removeKeyListener(this);
			controller.setPendingEvent(null);
			}
		}
	}
