package app.export.svg;

import app.io.svg.SvgWriter;

import graph.io.f;
import app.table.bl;
import app.table.dE;
import app.table.kn;
import app.table.ConstantTable2;
import app.table.o;
import app.editor.ParameterSet;

/**
 * Handler that exports graphs as SVG documents.
 */
public class SvgExporter extends b.d.a.a_2 {
	private static final String formatKey = "SVG_OUTPUT";
	private static final long stamp = ConstantTable2.merge(-7596723753029221742L, 5331160711734721087L, null).advance(186379266131232L);

	public SvgExporter(){
		super(formatKey, "[RW]", "SVG Export");
		a((byte) 0);
	}
	
	protected ParameterSet h(){
		ParameterSet params=new ParameterSet(formatKey);
		
		params.addGroup("VIEWPORT");
		
		c(params);
		
		return params;
	}

	protected f a_4(){
		return new SvgWriter();		
	}

	/**
	 * Swaps the graph to the writer's export view while the base class runs, then puts the
	 * previous view back.
	 */
	protected void n(){
		SvgWriter svgWriter = (SvgWriter) b_4();
		
		o graph = b();
		kn view = svgWriter.a(graph);
		kn old = q();
		graph.b(view);
		a(view, old);
			
		view.a(old.x());
		
		bl renderer = old.m();
		if(renderer instanceof dE){
			// temporarily attach the current renderer to the export view
			dE o = (dE) renderer;
			o.a(view);
			view.a(o);
			super.n();
			// The renderer goes back to the previous view before that view is set on the graph
			// again.
			o.a(old);
		}else
			super.n();
		
		graph.a(graph.B_3());

		//set back old view
		graph.b(old);
	}
}
