package app.export.svg;

import app.io.svg.SvgzWriter;

import graph.io.DocumentExporter;
import app.table.GraphView;
import app.table.ConstantTable2;
import app.table.Graph2;
import app.editor.ParameterSet;
import app.graphio.GraphIoFormat;

/**
 * Handler that exports graphs as SVGZ documents.
 */
public class SvgzExporter extends GraphIoFormat {
	private static final String formatKey = "SVGZ_OUTPUT";
	private static final long stamp = ConstantTable2.merge(1576551725349173092L, -6404946226947683540L, null).advance(26364511019537L);

	public SvgzExporter(){
		super(formatKey, "[RW]", "SVGZ Export");
		setMode((byte) 0);
	}
	
	protected ParameterSet createParameters(){
		ParameterSet params=new ParameterSet(formatKey);
		
		params.addGroup("VIEWPORT");
		
		addSizeAttributes(params);
		
		return params;
	}

	protected DocumentExporter createWriter(){
		return new SvgzWriter();		
	}

	/**
	 * Same view swap as the SVG export. The previous view's renderer is not moved onto the export
	 * view here.
	 */
	protected void doLayout(){
		SvgzWriter svgzWriter = (SvgzWriter) getWriter();
		
		Graph2 graph = getGraph();
		GraphView view = svgzWriter.createView(graph);
		GraphView old = getView();
		// The export view is on the graph before super.n() runs. The old view comes back only
		// after that call returns.
		graph.setActiveHandle(view);
		initGraphics(view, old);
		
		super.doLayout();
		
		graph.removeHandle(graph.getActiveHandle());
		
		//set back old view
		graph.setActiveHandle(old);
	}
}
