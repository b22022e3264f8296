/*
 * Sets up the generic graph I/O component to write TGF through a TgfFormat handler. Two boolean
 * options, both false by default, tell the handler whether to leave out node and edge labels.
 * initialize pushes them into the handler, so it must follow parameter creation and come before
 * writing.
 */
package app.graphio;

import app.editor.ParameterSet;
import graph.io.DocumentExporter;
import graph.io.TgfFormat;

/**
 * Component that exports graph to TGF stream.
 */
public class TgfOutputFormat extends GraphIoFormat
{
	static final String ignoreNodeLabelsOption= "IGNORE_NODE_LABELS";
	static final String ignoreEdgeLabelsOption= "IGNORE_EDGE_LABELS";

	public TgfOutputFormat()
	{
		super("TGF_OUTPUT");
		// Mode 0 marks this as an output format.
		setMode((byte)0);
		// Accumulation is switched off for export, as in the other output formats here.
		setAccumulate(false);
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
		// The cast depends on getWriter returning the TgfFormat made by createWriter.
		TgfFormat			format= (TgfFormat)getWriter();
		format.setSkipNodeLabels(parameters.getBool(ignoreNodeLabelsOption));
		format.setSkipEdgeLabels(parameters.getBool(ignoreEdgeLabelsOption));
	}

	protected DocumentExporter createWriter()
	{
		return new TgfFormat();
	}
}
