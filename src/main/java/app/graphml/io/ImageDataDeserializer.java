package app.graphml.io;

import app.graphml.Base64;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.deserialize.XmlDeserializer;
import app.util.Log;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.w3c.dom.Node;

/**
 * Deserializer for images.
 */
final class ImageDataDeserializer implements DeserializationHandler {

  /**
   * Shared instance; the graphics configuration fields below are cached on it and reused across
   * calls.
   */
  private static final ImageDataDeserializer INSTANCE = new ImageDataDeserializer();
  private GraphicsEnvironment graphicsEnvironment;
  private GraphicsConfiguration graphicsConfig;

  private ImageDataDeserializer() {
  }

  /**
   * Returns the singleton instance of this deserializer.
   *
   * @return the singleton instance of this deserializer.
   */
  public static ImageDataDeserializer getInstance() {
    return INSTANCE;
  }

  /**
   * Returns an optimized image instance created from the encoded image data of the given node.
   *
   * @param imageFileNode as returned from {@link DeserializationRequest#getNode()} when using this
   *     deserializer as {@link graphml.deserialize.DeserializationHandler}
   * @param context the context to get the parser configuration from
   * @return an optimized image instance, the raw image in a headless environment or if
   *     optimizing fails, or null if the node is null or a read error is ignored.
   * @throws DeserializationException if <code>imageFileNode</code> does not contain readable image
   *     data and the <code>y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS</code>
   *     flag is not set in the specified <code>context</code>.
   */
  protected Object readImage(Node imageFileNode, DeserializationContext context)
      throws DeserializationException {
    if (imageFileNode == null) {
      return null;
    }
    byte[] bytes = Base64.decode(imageFileNode.getNodeValue());
    ByteArrayInputStream in = null;

    Image result;
    try {
      in = new ByteArrayInputStream(bytes);
      // ImageIO.read returns null when no reader accepts the data. That null is then returned,
      // either directly when headless or after the optimizing step fails on it.
      BufferedImage image = ImageIO.read(in);
      // Without a display there is no screen configuration to convert to, so the raw image is
      // returned.
      if (GraphicsEnvironment.isHeadless()) {
        return image;
      }

      result = null;
      try {
        // Any failure while optimizing falls back to the raw image instead of failing the read.
        result = createOptimizedImage(image.getWidth(null), image.getHeight(null), image);
      } catch (Exception e) {
        Log.warn(
            "Creating optimized image failed, returning raw image IO image: " + e.getMessage());
        return image;
      }
    } catch (IOException e) {
      String message = "Cannot load image from embedded location: " + e.getMessage();
      // Only read errors consult the ignore flag. With the flag set, the result is null rather
      // than an exception.
      if (XmlDeserializer.isTrue(context,
          "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS")) {
        Log.warn(message + ", ignoring");
        return null;
      }

      throw new DeserializationException(message, e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignored) {
        }
      }
    }

    return result;
  }

  protected Image createOptimizedImage(int width, int height, BufferedImage rawImage) {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // The configuration is fetched again only when the local environment object changes or none is
    // cached yet.
    if (this.graphicsEnvironment != ge || this.graphicsConfig == null) {
      this.graphicsEnvironment = ge;
      this.graphicsConfig = this.graphicsEnvironment.getDefaultScreenDevice()
          .getDefaultConfiguration();
    }

    BufferedImage result = this.graphicsConfig.createCompatibleImage(width, height,
        rawImage.getColorModel().getTransparency());
    Graphics2D g = (Graphics2D) result.getGraphics();

    try {
      // Alpha 0 makes the cleared area fully transparent, so pixels the raw image does not cover
      // stay transparent.
      g.setBackground(new Color(255, 255, 255, 0));
      g.clearRect(0, 0, width, height);
      g.drawImage(rawImage, 0, 0, null);
    } finally {
      g.dispose();
    }

    return result;
  }

  public void handle(DeserializationRequest request) throws DeserializationException {
    Node node = request.getNode();
    // Type 3 is Node.TEXT_NODE. For any other node type the request is left without a value.
    if (node.getNodeType() == 3) {
      request.setValue(readImage(node, request.getContext()));
    }
  }
}
