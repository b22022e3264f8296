package app.graphio;

import app.graph.GmlFormat;
import app.graph.GraphIo;

/**
 * Component that exports graphs to GML format.
 */
public class GmlOutputFormat extends GraphIoFormat
{
	public GmlOutputFormat()
	{
		// Direction 0 marks this as an output format, and strict mode is off.
		super("GMLOutput");
		setDirection((byte)0);
		setStrict(false);
	}


	protected GraphIo createGraphIo()
	{
		return new GmlFormat();
	}
}
