package app.graphml.io;

import app.table.ImageNode;
import app.table.ShapeNode;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer for image node realizers: the common parts, the URL of the image and whether its
 * clear pixels lie outside the node. The image is read again from the URL, before the node's own
 * size is read.
 */
public class LabelRealizerSerializer extends AbstractNodeRealizerSerializer {

  public String getRealizerName() {
    return "ImageNode";
  }

  public String getNamespace() {
    return SerializerSupport.NS;
  }

  public Class getRealizerClass() {
    return ImageNode.class;
  }

  public void writeChildren(ShapeNode realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeChildren(realizer, writer, context);
    ImageNode image = (ImageNode) realizer;
    // The alpha flag is always written; href only when the image has a URL.
    writer.startElement("Image", SerializerSupport.NS).writeAttribute("alphaImage", image.isAlphaImage());
    if (image.getImageUrl() != null) {
      writer.writeAttribute("href", image.getImageUrl().toString());
    }
    writer.endElement();
  }

  public void readNode(ShapeNode realizer, Node node, DeserializationContext context) throws DeserializationException {
    ImageNode image = (ImageNode) realizer;
    Element element = (Element) DomUtils.getChild(node, "Image", SerializerSupport.NS);
    if (element != null) {
      // Any value other than "true", a missing one included, reads as false.
      image.setAlphaImage("true".equals(element.getAttribute("alphaImage")));
      // Without an href the realizer keeps its current image.
      if (element.hasAttribute("href")) {
        try {
          image.setImageUrl(new URL(element.getAttribute("href")));
        } catch (MalformedURLException e) {
          // A malformed URL makes reading fail.
          throw new DeserializationException("Invalid image URL " + element.getAttribute("href"), e);
        }
        // The image is loaded before the common parts are read, so the node's own size read next
        // is the one kept.
        image.loadImage();
      }
    }
    super.readNode(realizer, node, context);
  }
}
