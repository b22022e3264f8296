package app.graphio;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Extension of general image writer for PNG format.
 */
public class PngWriterFormat extends ImageWriterFormat
{

	public PngWriterFormat()
	{
		// Takes the first writer ImageIO registers for "png"; with none installed, next() throws.
		super((ImageWriter) ImageIO.getImageWritersBySuffix("png").next());
	}

	/**
	 * PNG can hold an alpha channel, so this format reports transparency support.
	 */
	protected boolean supportsTransparency()
	{
		return true;
	}

}
