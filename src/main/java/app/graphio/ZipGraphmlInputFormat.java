package app.graphio;

import graph.io.DocumentExporter;
import app.graph.ZipGraphmlFormat;

/**
 * Component that can read in a zipped GraphML file
 */
public class ZipGraphmlInputFormat extends GraphIoFormat
{
	public ZipGraphmlInputFormat()
	{
		super("ZipGraphMLInput");
		// Direction 1 marks this as an input format, reading zipped GraphML.
		setMode((byte)1);
	}


	protected DocumentExporter createWriter()
	{
		return new ZipGraphmlFormat();
	}

}
