package app.graphio;

import app.graph.label.LabelSetup;
import app.graph.GmlFormat;
import app.graph.GraphIo;

/**
 * Component that imports GML files.
 */
public class XgmlInputFormat extends GraphIoFormat
{
	public XgmlInputFormat()
	{
		super("XGMLInput");
		setDirection((byte)1);
		// LabelSetup is created only for its constructor's effects; the instance is not kept.
		new LabelSetup();
	}

	protected GraphIo createGraphIo()
	{
		return new GmlFormat();
	}
}
