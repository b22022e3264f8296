/*
 * ImageIO-based BMP exporter whose constructor takes the first ImageWriter registered for the bmp
 * suffix.
 */
package app.graphio;

import app.table.ConstantTable2;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class BmpExporter extends ImageWriterFormat {
    private static final long encryptionKey9 = ConstantTable2.merge(-3224348395599614330L, 988386792369117933L, null).advance(88771708648172L);

    public BmpExporter() {
        // Iterator.next throws NoSuchElementException when no writer for the suffix is registered.
        super((ImageWriter) ImageIO.getImageWritersBySuffix("bmp").next());
        long key = encryptionKey9 ^ 0x7d2a4b0eb78eL;
    }
}
