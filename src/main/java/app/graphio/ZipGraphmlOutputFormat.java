package app.graphio;

import graph.io.DocumentExporter;
import app.graph.ZipGraphmlFormat;

/**
 * Component that can write out a zipped GraphML file
 */
public class ZipGraphmlOutputFormat extends GraphIoFormat
{
	public ZipGraphmlOutputFormat()
	{
		super("ZipGraphMLOutput");
		// Mode 0 marks this as an output format; accumulation is left unchanged.
		setMode((byte)0);
	}


	protected DocumentExporter createWriter()
	{
		return new ZipGraphmlFormat();
	}

}
