package app.graphio;

import app.graph.label.LabelSetup;
import app.graph.GmlFormat;
import graph.io.DocumentExporter;

/**
 * Component that imports GML files.
 */
public class XgmlInputFormat extends GraphIoFormat
{
	public XgmlInputFormat()
	{
		super("XGMLInput");
		setMode((byte)1);
		// LabelSetup is created only for its constructor's effects; the instance is not kept.
		new LabelSetup();
	}

	protected DocumentExporter createWriter()
	{
		return new GmlFormat();
	}
}
