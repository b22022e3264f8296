package app.table;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that paints no content of its own.
 */
 
class PaintablePanel extends JPanel{
	private final GraphView view;
	
	/**
	 * The view is kept but not used in painting.
	 */
	PaintablePanel(GraphView gv){
		view=gv;
		}
		
	/**
	 * Paints nothing, not even the background.
	 */
	protected void paintComponent(Graphics g){
		}
	}
