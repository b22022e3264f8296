/*
 * Implements the rendering, bounds and hit-testing interfaces by forwarding each call to a private
 * DefaultShapeRenderer. Overriding one method in a subclass changes only that call; the others
 * still reach the default renderer.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import app.geom.Transform;

public class ShapeRenderer implements ShapeRendering,ShapeBounds,ShapeHitting{
	/**
	 * Each instance creates its own delegate, so the enabled state set through setEnabled is kept
	 * per ShapeRenderer and not shared.
	 */
	private final DefaultShapeRenderer delegate=new DefaultShapeRenderer();

	public ShapeRenderer(){
	}

	public void paintBounds(ElementModel shape,Rectangle2D rect){
		delegate.paintBounds(shape,rect);
		}

	public void paint(ElementModel shape,Graphics2D g){
		delegate.paint(shape,g);
		}

	public void paintTransformed(ElementModel shape,Graphics2D g,double dx,double dy,double scale,double rotation){
		delegate.paintTransformed(shape,g,dx,dy,scale,rotation);
		}

	public void paintOutline(ElementModel shape,Graphics2D g,double scalex,double scaley,double rotation,double skewangle){
		delegate.paintOutline(shape,g,scalex,scaley,rotation,skewangle);
		}

	public Transform getOutline(ElementModel shape){
		return delegate.getOutline(shape);
		}

	public Transform getShape(ElementModel shape){
		return delegate.getShape(shape);
		}

	public void updateContext(ElementModel shape,FontRenderContext frc){
		delegate.updateContext(shape,frc);
		}

	public boolean contains(ElementModel shape,double dx,double dy){
		return delegate.contains(shape,dx,dy);
		}

	public boolean isEnabled(){
		return delegate.isEnabled();
		}

	public void setEnabled(boolean flag){
		delegate.setEnabled(flag);
		}
	}
