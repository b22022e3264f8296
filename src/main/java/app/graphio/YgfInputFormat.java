package app.graphio;

import app.graph.GraphIo;
import app.graph.YgfFormat;

/**
 * Component that imports graphs in YGF format.
 */
public class YgfInputFormat extends GraphIoFormat
{
	public YgfInputFormat()
	{
		// Direction 1 marks this as an input format, reading YGF.
		super("YGFInput");
		setDirection((byte)1);
	}


	protected GraphIo createGraphIo()
	{
		return new YgfFormat();
	}
}
