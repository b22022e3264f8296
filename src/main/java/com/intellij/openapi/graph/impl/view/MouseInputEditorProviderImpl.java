/*
 * Answers MouseInputEditorProvider lookups by converting the view and hit information to the types
 * a NodeLabel2 accepts, then wrapping the editor it finds.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.HitInfo2;
import app.table.NodeLabel2;
import app.table.GraphView;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.MouseInputEditor;
import com.intellij.openapi.graph.view.MouseInputEditorProvider;

public class MouseInputEditorProviderImpl extends GraphBase implements MouseInputEditorProvider
{
	private final NodeLabel2 delegate;

	public MouseInputEditorProviderImpl(final NodeLabel2 delegee){
    super(delegee);
    this.delegate = delegee;
  }


	/**
	 * The viewer unwraps to GraphView and hi to HitInfo2, while x and y pass through untouched;
	 * the result is wrapped as a MouseInputEditor.
	 */
	public MouseInputEditor findMouseInputEditor(Graph2DView viewer, double x, double y, HitInfo hi) {
    return
        (MouseInputEditor) GraphBase.wrap(
            delegate.findMouseInputEditor(
                (GraphView) GraphBase.unwrap(viewer, GraphView.class),
                x,
                y,
                (HitInfo2) GraphBase.unwrap(hi, HitInfo2.class)
            ),
            MouseInputEditor.class
        );
  }
}
