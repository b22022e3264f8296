package app.table;

import java.awt.Graphics2D;

/** 
 * Paints additional content for a graph.
 */
 
public interface Decorator{

	/**
	 * Front content is painted over the graph, back content beneath it.
	 */
	void decorateFront(Graphics2D g,Graph2 graph);

	void decorateBack(Graphics2D g,Graph2 graph);
	}
