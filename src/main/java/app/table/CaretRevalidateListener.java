/*
 * Caret listener that revalidates the given text area on each caret update, so Swing lays the text
 * area out again.
 */
package app.table;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretRevalidateListener implements CaretListener
{
	private final GraphView panel;
	private final JTextArea editor;

	CaretRevalidateListener(GraphView panel, JTextArea editorPane)
	{
		this.panel=panel;
		editor=editorPane;
	}

	@Override
	public void caretUpdate(CaretEvent caretevent)
	{
		editor.revalidate();
	}
}
