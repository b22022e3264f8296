package app.graphio;

import app.editor.ParameterSet;
import app.table.Graph2;
import app.table.GraphView;
import app.table.Background;
import app.table.BackgroundPainter;
import app.io.ImageIOSelectionExporter;
import app.io.SelectionCapableExporter;
import graph.io.ViewportLayout;

import javax.imageio.ImageIO;

/**
 * Component that exports given graph to a JPG image file.
 */
public class JpgExportFormat extends AlgorithmFormat
{
	private static final String moduleId= "JPG_OUTPUT";
	private static final String formatName= "JPG";

	private static final String qualityOption= "QUALITY";
	private static final String antialiasingOption= "ANTIALIASING";

	private ViewportLayout	layout= new ViewportLayout();
	
	public JpgExportFormat()
	{
		super(moduleId);
	}

	protected ParameterSet createParameters()
	{
		ParameterSet parameters= new ParameterSet(moduleId);

		parameters.addGroup("VIEWPORT");
		addSizeAttributes(parameters);
		
		parameters.addGroup(formatName);
		// Quality runs 1 to 100, default 75, and is scaled to a 0.01 to 1.0 fraction at export.
		parameters.addInt(qualityOption, 75, 1, 100);
		parameters.addBool(antialiasingOption, true);
		addSelectionAttributes(parameters);

		parameters.addGroup("TILING");
		addTilingAttributes(parameters);

		return parameters;
	}


	protected SelectionCapableExporter createSelectionWriter()
	{
		return new ImageIOSelectionExporter(ImageIO.getImageWritersBySuffix("jpg").next());
	}


	protected void doLayout()
	{
		// The cast holds because createSelectionWriter always returns an ImageIOSelectionExporter.
		ImageIOSelectionExporter jpgLayout = (ImageIOSelectionExporter) getWriter();
		Graph2 subgraph= getGraph();
		//create view for subgraph
		GraphView offscreen= jpgLayout.createView(subgraph);
		GraphView superview= getView();
		// The subgraph draws through the offscreen view until the end, where the superview is put
		// back.
		subgraph.setActiveHandle(offscreen);
		try {
		initGraphics(offscreen, superview);
		//offscreen shares the superview's source
		offscreen.setRenderer(superview.getRenderer()); 
		
    	ParameterSet parameters= getParameters();
        // A stored quality of 75 becomes 0.75f here.
        jpgLayout.setQuality(0.01f * parameters.getFloat(qualityOption));
    	jpgLayout.setAntialiasing(parameters.getBool(antialiasingOption));

		applySelectionSettings();
		applyTilingSettings();

		//configure view/surface
		Background surface= superview.getBackgroundRenderer();
		// Only a SurfaceState can be reattached, so other surfaces are drawn once without the
		// offscreen handover.
		if(surface instanceof BackgroundPainter)
		{
			BackgroundPainter raster= (BackgroundPainter)surface;
			//attach surface to offscreen
			raster.attachTo(offscreen);
			//hand surface to offscreen
			offscreen.setBackground(raster);
			//draw offscreen 
			try {
				super.doLayout();
			} finally {
				//attach surface to superview
				raster.attachTo(superview);
			}
			//draw superview
			if(GraphIoFormat.nestingDepth != 0) super.doLayout();
		}
		else super.doLayout();
		} finally {
		setWriter(jpgLayout);
		// Drops the offscreen view from the graph's handles.
		subgraph.removeHandle(subgraph.getActiveHandle());

		// Restores the original view so later work on the graph no longer uses the offscreen view.
		subgraph.setActiveHandle(superview);
		}
	}
}
