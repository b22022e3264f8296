/*
 * ImageIO-based GIF exporter using the first writer registered for the gif suffix.
 */
package app.graphio;

import app.table.ConstantTable2;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class GifImageIOExporter extends ImageWriterFormat {
    private static final long encryptionKey10 = ConstantTable2.merge(-7990945009283217785L, 7868194297115133927L, null).advance(11772557166007L);

    public GifImageIOExporter() {
        super((ImageWriter) ImageIO.getImageWritersBySuffix("gif").next());
        long key = encryptionKey10 ^ 0x3340c3629c6eL;
    }

    /**
     * Returning true makes ImageWriterFormat offer the transparent-background parameter and honour
     * it in doLayout.
     */
    protected boolean supportsTransparency() {
        return true;
    }
}
