package app.io;

import app.table.Graph2;
import app.table.GraphView;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the graph's view as a bitmap through a javax.imageio writer, with or without
 * antialiasing, on an opaque or a transparent background.
 */
public class ImageIOSelectionExporter extends SelectionCapableExporter {

    private final ImageWriter writer;

    private boolean antialiasing = true;

    private boolean transparent;

    /**
     * Negative means unset and leaves the writer's default compression.
     */
    private float quality = -1;

    public ImageIOSelectionExporter(ImageWriter writer) {
        this.writer = writer;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * Sets the compression quality, from 0 to 1, for writers that compress (JPEG); unset, the
     * writer's default is used.
     */
    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void writeDocument(Graph2 document, OutputStream stream) throws IOException {
        GraphView view = getView(document);
        // At least 1 by 1, because BufferedImage rejects a zero width or height. Only ARGB can
        // hold a transparent background.
        BufferedImage image = new BufferedImage(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Both the view and the graphics get the setting, so the view's own painting and the
        // drawing into the image agree.
        view.setAntialiased(antialiasing);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        paint(view, g, transparent);
        g.dispose();
        ImageOutputStream out = ImageIO.createImageOutputStream(stream);
        writer.setOutput(out);
        ImageWriteParam param = writer.getDefaultWriteParam();
        // The quality is ignored by writers that cannot compress.
        if (quality >= 0 && param.canWriteCompressed()) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality);
        }
        // Written without stream metadata, thumbnails or image metadata.
        writer.write(null, new IIOImage(image, null, null), param);
        // Flushed but not closed; the stream stays the caller's.
        out.flush();
    }

    public String getFormatName() {
        // The first name and the first suffix of the writer's provider.
        return writer.getOriginatingProvider().getFormatNames()[0];
    }

    public String getFileExtension() {
        return writer.getOriginatingProvider().getFileSuffixes()[0];
    }
}
