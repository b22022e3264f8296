package app.geom.layout;

import java.awt.Image;

/**
 * An image as the content of a node.
 */
public class ImageData implements LayoutData {

    private final Image image;

    public ImageData(Image image) {
        // No null check; the reference is kept as given.
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
