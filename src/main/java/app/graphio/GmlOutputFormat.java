package app.graphio;

import app.io.GmlExporter;
import graph.io.DocumentExporter;

/**
 * Component that exports graphs to GML format.
 */
public class GmlOutputFormat extends GraphIoFormat
{
	public GmlOutputFormat()
	{
		// Mode 0 marks this as an output format, and accumulation is off.
		super("GMLOutput");
		setMode((byte)0);
		setAccumulate(false);
	}


	protected DocumentExporter createWriter()
	{
		return new GmlExporter();
	}
}
