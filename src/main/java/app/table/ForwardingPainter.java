package app.table;

import java.awt.Graphics2D;

/**
 * Passes each layer and item paint call straight on to the OverlayRenderer.
 */
final class ForwardingPainter implements LayerPainter{
	private final OverlayRenderer manager;

	private ForwardingPainter(OverlayRenderer man){
		manager=man;
		}

	public void paintLayer(Graphics2D g,int layer,Label2 label){
		manager.paintNode(g,layer,label);
		}
	
	public void paintItem(Graphics2D g,int layer,ShapeNode node){
		manager.paintElement(g,layer,node);
		}

	/**
	 * The access argument is unused; it only selects this constructor.
	 */
	ForwardingPainter(OverlayRenderer man,PainterAccess access){
		this(man);
		}
	}
