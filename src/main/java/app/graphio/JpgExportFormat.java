package app.graphio;

import app.editor.ParameterSet;
import app.table.Graph2;
import app.table.GraphView;
import app.table.Surface;
import app.table.SurfaceState;
import app.graph.JpgLayout;
import app.graph.Layout;
import app.graph.LayoutSettings;

/**
 * Component that exports given graph to a JPG image file.
 */
public class JpgExportFormat extends AlgorithmFormat
{
	private static final String moduleId= "JPG_OUTPUT";
	private static final String formatName= "JPG";

	private static final String qualityOption= "QUALITY";
	private static final String antialiasingOption= "ANTIALIASING";

	private LayoutSettings	layout= new LayoutSettings();
	
	public JpgExportFormat()
	{
		super(moduleId);
	}

	protected ParameterSet createParameters()
	{
		ParameterSet parameters= new ParameterSet(moduleId);

		parameters.addGroup("VIEWPORT");
		addViewportOptions(parameters);
		
		parameters.addGroup(formatName);
		// Quality runs 1 to 100, default 75, and is scaled to a 0.01 to 1.0 fraction at export.
		parameters.addInt(qualityOption, 75, 1, 100);
		parameters.addBool(antialiasingOption, true);
		addFormatOptions(parameters);

		parameters.addGroup("TILING");
		addTilingOptions(parameters);

		return parameters;
	}


	protected Layout createLayout()
	{
		return new JpgLayout();
	}


	protected void executeExport()
	{
		// The cast holds because createLayout always returns a JpgLayout.
		JpgLayout jpgLayout = (JpgLayout) getLayout();
		Graph2 subgraph= getGraph();
		//create view for subgraph
		GraphView offscreen= jpgLayout.createView(subgraph);
		GraphView superview= getView();
		// The subgraph draws through the offscreen view until the end, where the superview is put
		// back.
		subgraph.setView(offscreen);
		linkViews(offscreen, superview);
		//offscreen shares the superview's source
		offscreen.setSource(superview.getSource()); 
		
    	ParameterSet parameters= getOptions();
        // A stored quality of 75 becomes 0.75f here.
        jpgLayout.setQuality(0.01f * parameters.getFloat(qualityOption));
    	jpgLayout.setAntialiasing(parameters.getBool(antialiasingOption));

		beginExport();
		endExport();

		//configure view/surface
		Surface surface= superview.getSurface();
		// Only a SurfaceState can be reattached, so other surfaces are drawn once without the
		// offscreen handover.
		if(surface instanceof SurfaceState)
		{
			SurfaceState raster= (SurfaceState)surface;
			//attach surface to offscreen
			raster.attach(offscreen);
			//hand surface to offscreen
			offscreen.setSurface(raster);
			//draw offscreen 
			super.executeExport();
			//attach surface to superview
			raster.attach(superview);
			//draw superview
			if(GraphIoFormat.multiPass != 0) super.executeExport();
		}
		else super.executeExport();
		
		runLayout(jpgLayout);
		// Resetting the root to itself after layout refreshes the graph from its current root.
		subgraph.setRoot(subgraph.getRoot());

		// Restores the original view so later work on the graph no longer uses the offscreen view.
		subgraph.setView(superview);
	}
}
