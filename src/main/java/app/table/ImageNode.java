package app.table;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * A node realizer that paints an image, read from its URL, stretched over its box; without an
 * image it paints its box. With an alpha image the image's clear pixels do not belong to the node.
 */
public class ImageNode extends ShapeNode {

    private URL imageUrl;

    private BufferedImage image;

    private boolean alphaImage;

    public ImageNode() {
    }

    /**
     * The copy shares the other node's image object instead of reading the URL again. Other
     * realizers give no image.
     */
    public ImageNode(ShapeNode source) {
        super(source);
        if (source instanceof ImageNode) {
            ImageNode other = (ImageNode) source;
            imageUrl = other.imageUrl;
            image = other.image;
            alphaImage = other.alphaImage;
        }
    }

    public ShapeNode createCopy(ShapeNode source) {
        return new ImageNode(source);
    }

    public URL getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(URL imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BufferedImage getImage() {
        return image;
    }

    /**
     * Reads the image from the URL and takes its size; an image that cannot be read leaves none.
     */
    public void loadImage() {
        try {
            // A null URL clears the image. ImageIO.read also returns null when no reader knows the
            // format.
            image = imageUrl == null ? null : ImageIO.read(imageUrl);
        } catch (IOException e) {
            image = null;
        }
        // The size follows the image only when one was read. Otherwise the box keeps its size.
        if (image != null) {
            setSize(image.getWidth(), image.getHeight());
        }
    }

    public boolean isAlphaImage() {
        return alphaImage;
    }

    public void setAlphaImage(boolean alphaImage) {
        this.alphaImage = alphaImage;
    }

    protected void paintBackground(Graphics2D g) {
        if (image == null) {
            paintSketch(g);
        } else {
            // Coordinates are truncated to int, so a box at x 10.7 is drawn from 10.
            g.drawImage(image, (int) getX(), (int) getY(), (int) getWidth(), (int) getHeight(), null);
        }
    }

    /**
     * Within the box and, for an alpha image, on a pixel that is not clear.
     */
    public boolean contains(double px, double py) {
        // Outside the box, for an opaque image, without an image, or with an empty box, the plain
        // box test decides. The size check keeps the scaling below from dividing by zero.
        if (!super.contains(px, py) || !alphaImage || image == null || getWidth() <= 0 || getHeight() <= 0) {
            return super.contains(px, py);
        }
        // Scales the point into image pixels, clamped to the last pixel: a 100 wide box over a 50
        // pixel image maps offset 99 to pixel 49, and the right edge at 100 to 49, not 50.
        int ix = Math.min(image.getWidth() - 1, (int) ((px - getX()) * image.getWidth() / getWidth()));
        int iy = Math.min(image.getHeight() - 1, (int) ((py - getY()) * image.getHeight() / getHeight()));
        // The top byte of the ARGB value is alpha; zero is a fully clear pixel.
        return (image.getRGB(ix, iy) >>> 24) != 0;
    }
}
