package app.graphio;

import app.graph.GraphIo;
import app.graph.ZipGraphmlFormat;

/**
 * Component that can write out a zipped GraphML file
 */
public class ZipGraphmlOutputFormat extends GraphIoFormat
{
	public ZipGraphmlOutputFormat()
	{
		super("ZipGraphMLOutput");
		// Direction 0 marks this as an output format; strict mode is left unchanged.
		setDirection((byte)0);
	}


	protected GraphIo createGraphIo()
	{
		return new ZipGraphmlFormat();
	}

}
