package app.graphio;

import app.editor.ParameterSet;
import app.graph.GraphIo;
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
		// Direction 0 marks this format as an output, writing from the graph.
		setDirection((byte)0);
		// Non-strict mode is set for export, as in the other output formats here.
		setStrict(false);
	}

	protected ParameterSet createParameters()
	{
		ParameterSet	parameters= new ParameterSet(getName());
		// Both label options default to false, so labels are written unless turned off.
		parameters.addBool(ignoreNodeLabelsOption, false);
		parameters.addBool(ignoreEdgeLabelsOption, false);
		return parameters;
	}


	protected void applyParameters()
	{
		ParameterSet	parameters= getOptions();
		TgfFormat			format= (TgfFormat)getGraphIo();
		format.setSkipNodeLabels(parameters.getBool(ignoreNodeLabelsOption));
		format.setSkipEdgeLabels(parameters.getBool(ignoreEdgeLabelsOption));
	}

	protected GraphIo createGraphIo()
	{
		return new TgfFormat();
	}
}
