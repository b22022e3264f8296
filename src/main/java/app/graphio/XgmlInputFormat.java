package app.graphio;

import app.graph.label.LabelSetup;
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
		// A LabelSetup is created here and not kept; the handler comes from createWriter.
		new LabelSetup();
	}

	protected DocumentExporter createWriter()
	{
		return new LabelSetup();
	}
}
