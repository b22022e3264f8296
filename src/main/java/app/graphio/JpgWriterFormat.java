package app.graphio;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Extension of general image writer for JPG format.
 */
public class JpgWriterFormat extends ImageWriterFormat
{

	public JpgWriterFormat()
	{
		// Takes the first writer the installed ImageIO plugins register for the "jpg" suffix.
		super((ImageWriter) ImageIO.getImageWritersBySuffix("jpg").next());
	}

}
