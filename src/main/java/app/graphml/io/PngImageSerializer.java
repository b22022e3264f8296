/*
 * Writes Image values as Base64-encoded PNG text in GraphML output; write leaves other values
 * unhandled. The single shared instance comes from getInstance.
 */
package app.graphml.io;

import app.graphml.Base64;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.GraphMLWriter;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

import app.util.Log;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Value serializer that encodes images in PNG format.
 */
final class PngImageSerializer implements GraphMLSerializer {
  private static final PngImageSerializer INSTANCE = new PngImageSerializer();

  private PngImageSerializer() {
  }

  public static PngImageSerializer getInstance() {
    return INSTANCE;
  }

  protected void writePngImage(Image image, XmlWriter writer, WriteContext context) throws WriteException {
    String data = null;
    // Uses the first writer that ImageIO offers for the png suffix.
    ImageWriter iwriter = (ImageWriter)ImageIO.getImageWritersBySuffix("png").next();
    if (iwriter != null) {
      // Redrawing into an ARGB buffer gives the writer a BufferedImage, whatever Image type was
      // passed, and keeps transparency.
      BufferedImage bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
      Graphics scratchGraphics = bimage.createGraphics();
      scratchGraphics.drawImage(image, 0, 0, null);
      scratchGraphics.dispose();

      // Bytes collect in memory and are Base64-encoded only once the PNG write finishes.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageOutputStream ios = null;
      try {
        ios = ImageIO.createImageOutputStream(out);
        iwriter.setOutput(ios);
        iwriter.write(bimage);
        data = Base64.encode(out.toByteArray());
      } catch (IOException e) {
        // The ignore flag that the setup turns on in addOutputProperties decides whether an
        // encoding failure is only logged, so that no text is written, or aborts with a
        // WriteException.
        if (GraphMLWriter.getBooleanProperty(context, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS")) {
          Log.warn( new StringBuffer().append( "Unable to encode image resource: " ).append( e.getMessage() ).toString() );
        } else {
          throw new WriteException("Error serializing image content", e);
        }
      } finally {
        // The stream is closed on every path, and errors from closing are dropped.
        try { if (ios != null) ios.close(); } catch (IOException ignore) {}
      }
    }
    // if not image writer is available, we print nothing, leeaving the field empty.
    if (data != null) writer.writeText(data);
  }

  public void write(WriterContext request) throws WriteException {
    Object value = request.getValue();
    try {
      if (value instanceof Image) {
        writePngImage((Image)value, request.getWriter(), request.getContext());
        // Only Image values are marked handled.
        request.setHandled(true);
      }
    }
    catch (WriteException e) {
      throw e;
    }
  }
}
