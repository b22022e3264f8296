package app.graphio;

import graph.io.DocumentExporter;
import graph.io.YgfFormat;

/**
 * Component that imports graphs in YGF format.
 */
public class YgfInputFormat extends GraphIoFormat
{
	public YgfInputFormat()
	{
		// Direction 1 marks this as an input format, reading YGF.
		super("YGFInput");
		setMode((byte)1);
	}


	protected DocumentExporter createWriter()
	{
		return new YgfFormat();
	}
}
