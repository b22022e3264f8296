package app.export.svg;

import app.io.svg.SvgWriter;

import graph.io.DocumentExporter;
import app.table.Background;
import app.table.BackgroundPainter;
import app.table.GraphView;
import app.table.ConstantTable2;
import app.table.Graph2;
import app.editor.ParameterSet;
import app.graphio.GraphIoFormat;

/**
 * Handler that exports graphs as SVG documents.
 */
public class SvgExporter extends GraphIoFormat {
	private static final String formatKey = "SVG_OUTPUT";
	private static final long stamp = ConstantTable2.merge(-7596723753029221742L, 5331160711734721087L, null).advance(186379266131232L);

	public SvgExporter(){
		super(formatKey, "[RW]", "SVG Export");
		setMode((byte) 0);
	}
	
	protected ParameterSet createParameters(){
		ParameterSet params=new ParameterSet(formatKey);
		
		params.addGroup("VIEWPORT");
		
		addSizeAttributes(params);
		
		return params;
	}

	protected DocumentExporter createWriter(){
		return new SvgWriter();		
	}

	/**
	 * Swaps the graph to the writer's export view while the base class runs, then puts the
	 * previous view back.
	 */
	protected void doLayout(){
		SvgWriter svgWriter = (SvgWriter) getWriter();
		
		Graph2 graph = getGraph();
		GraphView view = svgWriter.createView(graph);
		GraphView old = getView();
		graph.setActiveHandle(view);
		initGraphics(view, old);
			
		view.setRenderer(old.getRenderer());
		
		Background renderer = old.getBackgroundRenderer();
		if(renderer instanceof BackgroundPainter){
			// temporarily attach the current renderer to the export view
			BackgroundPainter o = (BackgroundPainter) renderer;
			o.attachTo(view);
			view.setBackground(o);
			super.doLayout();
			// The renderer goes back to the previous view before that view is set on the graph
			// again.
			o.attachTo(old);
		}else
			super.doLayout();
		
		graph.removeHandle(graph.getActiveHandle());

		//set back old view
		graph.setActiveHandle(old);
	}
}
