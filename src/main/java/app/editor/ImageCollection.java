package app.editor;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.imageio.ImageIO;

/**
 * Adds images to a collection supplied by the caller, skipping any entry the collection already
 * contains by equals.
 */
class ImageCollection implements IconSink {
    private Collection images;

    public ImageCollection(Collection images) {
        this.images = images;
    }

    public Collection getEntries() {
        return this.images;
    }

    public void setImage(Image image) {
        this.setSource(new Bindable(image, (URL)null));
    }

    public void setURL(URL url) {
        try {
            BufferedImage image = ImageIO.read(url);
            this.setSource(new Bindable(image, url));
        } catch (IOException e) {
            this.setSource(new Bindable((BufferedImage)null, url));
        }
    }

    public void setSource(Bindable source) {
        if (!this.images.contains(source)) {
            this.images.add(source);
        }

    }
}
