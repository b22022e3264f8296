/*
 * Sets up the generic graph I/O component to read TGF through a TgfFormat handler.
 * createParameters offers two label-skipping switches, both false by default, and initialize
 * copies them into the handler, so initialize must run after the parameters exist and before
 * reading.
 */
package app.graphio;

import app.editor.ParameterSet;
import graph.io.DocumentExporter;
import graph.io.TgfFormat;

/**
 * Component that imports TGF files.
 */
public class TgfInputFormat extends GraphIoFormat
{
	static final String formatName= "TGF_INPUT";
	static final String ignoreNodeLabelsOption= "IGNORE_NODE_LABELS";
	static final String ignoreEdgeLabelsOption= "IGNORE_EDGE_LABELS";

	public TgfInputFormat()
	{
		super(formatName);
		// Mode 1 is the value every input format shown here sets.
		setMode((byte)1);
	}

	protected ParameterSet createParameters()
	{
		ParameterSet	parameters= new ParameterSet(getName());
		parameters.addBool(ignoreNodeLabelsOption, false);
		parameters.addBool(ignoreEdgeLabelsOption, false);
		return parameters;
	}


	public void initialize()
	{
		ParameterSet	parameters= getParameters();
		// The cast depends on getWriter yielding the TgfFormat built by createWriter; any other
		// handler type throws ClassCastException here.
		TgfFormat			format= (TgfFormat)getWriter();
		format.setSkipNodeLabels(parameters.getBool(ignoreNodeLabelsOption));
		format.setSkipEdgeLabels(parameters.getBool(ignoreEdgeLabelsOption));
	}


	protected DocumentExporter createWriter()
	{
		return new TgfFormat();
	}
	
}
