package app.editor;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An image and the URL it was read from; either may be null. As an icon source it shows the image.
 */
public class ImageValue extends IconSource {

    private final Image image;

    public ImageValue(Image image, URL url) {
        // A null image gives a null icon, so nothing is shown.
        super(image != null ? new ImageIcon(image) : null, url);
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
