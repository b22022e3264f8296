package app.table;

import java.awt.Graphics2D;

/**
 * Passes each layer and item paint call straight on to the PaintManager.
 */
final class ForwardingPainter implements LayerPainter{
	private final PaintManager manager;

	private ForwardingPainter(PaintManager man){
		manager=man;
		}

	public void paintLayer(Graphics2D g,int layer,Label2 label){
		manager.paintLayer(g,layer,label);
		}
	
	public void paintItem(Graphics2D g,int layer,ShapeNode node){
		manager.paintItem(g,layer,node);
		}

	/**
	 * The access argument is unused; it only selects this constructor.
	 */
	ForwardingPainter(PaintManager man,PainterAccess access){
		this(man);
		}
	}
