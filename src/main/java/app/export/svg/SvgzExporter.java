package app.export.svg;

import app.io.svg.SvgzWriter;

import graph.io.f;
import app.table.kn;
import app.table.ConstantTable2;
import app.table.o;
import app.editor.ParameterSet;

/**
 * Handler that exports graphs as SVGZ documents.
 */
public class SvgzExporter extends b.d.a.a_2 {
	private static final String formatKey = "SVGZ_OUTPUT";
	private static final long stamp = ConstantTable2.merge(1576551725349173092L, -6404946226947683540L, null).advance(26364511019537L);

	public SvgzExporter(){
		super(formatKey, "[RW]", "SVGZ Export");
		a((byte) 0);
	}
	
	protected ParameterSet h(){
		ParameterSet params=new ParameterSet(formatKey);
		
		params.addGroup("VIEWPORT");
		
		c(params);
		
		return params;
	}

	protected f a_4(){
		return new SvgzWriter();		
	}

	/**
	 * Same view swap as the SVG export. The previous view's renderer is not moved onto the export
	 * view here.
	 */
	protected void n(){
		SvgzWriter svgzWriter = (SvgzWriter) b_4();
		
		o graph = b();
		kn view = svgzWriter.a(graph);
		kn old = q();
		// The export view is on the graph before super.n() runs. The old view comes back only
		// after that call returns.
		graph.b(view);
		a(view, old);
		
		super.n();
		
		graph.a(graph.B_3());
		
		//set back old view
		graph.b(old);
	}
}
