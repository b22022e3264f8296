package app.graphio;

import graph.io.DocumentExporter;
import graph.io.YgfFormat;

/**
 * Component that exports graphs to YGF format.
 */
public class YgfOutputFormat extends GraphIoFormat
{
	public YgfOutputFormat()
	{
		super("YGFOutput");
		// Mode 0 marks this as an output format, and accumulation is off.
		setMode((byte)0);
		setAccumulate(false);
	}


	protected DocumentExporter createWriter()
	{
		return new YgfFormat();
	}


}
