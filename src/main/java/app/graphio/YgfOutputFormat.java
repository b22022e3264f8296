package app.graphio;

import app.graph.GraphIo;
import app.graph.YgfFormat;

/**
 * Component that exports graphs to YGF format.
 */
public class YgfOutputFormat extends GraphIoFormat
{
	public YgfOutputFormat()
	{
		super("YGFOutput");
		// Direction 0 marks this as an output format, and strict mode is off.
		setDirection((byte)0);
		setStrict(false);
	}


	protected GraphIo createGraphIo()
	{
		return new YgfFormat();
	}


}
