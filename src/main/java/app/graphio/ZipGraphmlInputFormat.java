package app.graphio;

import app.graph.GraphIo;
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
		setDirection((byte)1);
	}


	protected GraphIo createGraphIo()
	{
		return new ZipGraphmlFormat();
	}

}
