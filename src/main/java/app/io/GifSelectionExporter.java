package app.io;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Writes the graph's view as a GIF picture; a transparent background stays transparent.
 */
public class GifSelectionExporter extends ImageIOSelectionExporter {

    public GifSelectionExporter() {
        // Takes the first registered GIF writer; next() throws if there is none.
        super((ImageWriter) ImageIO.getImageWritersBySuffix("gif").next());
    }
}
