/*
 * Moves the canvas view point when either scrollbar changes, keeping the other axis as it is.
 * Events that arrive while the view is updating are ignored.
 */
package app.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollbarAdjustmentListener implements AdjustmentListener{
	private final GraphView view;
	
	ScrollbarAdjustmentListener(GraphView gv){
		view=gv;
		}
		
	public void adjustmentValueChanged(AdjustmentEvent aev){
		if(!view.isUpdating()){
			if(aev.getAdjustable()==view.getHorizontalBar()){
				view.getCanvas().setViewPoint2D(aev.getValue(),view.getCanvas().viewPoint.y);
				// A canvas with zero or negative width gets the new view point, but the view is
				// not refreshed.
				if(view.getCanvas().getWidth()<=0){
					return;
					}
				view.getCanvas().updateView();
				// While the flag is unset, a horizontal event is not also checked against the
				// vertical bar.
				if(!ShapeNode.flag){
					return;
					}
				}
			if(aev.getAdjustable()==view.getVerticalBar()){
				view.getCanvas().setViewPoint2D(view.getCanvas().viewPoint.x,aev.getValue());
				if(view.getCanvas().getWidth()<=0){
					return;
					}
				view.getCanvas().updateView();
				}
			}
		}
	}
