/*
 * Holds a caller-supplied collection of image entries and adds ImageValue entries built from an
 * image or loaded from a URL, skipping any entry the collection already contains. getEntry finds
 * an entry by its URL and, on a miss, loads that URL, adds it and searches again.
 */
package app.editor;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.imageio.ImageIO;

class ImageCollection implements IconSink {
    private Collection images;

    public ImageCollection(Collection images) {
        this.images = images;
    }

    public Collection getEntries() {
        return this.images;
    }

    public void setImage(Image image) {
        this.setSource(new ImageValue(image, (URL)null));
    }

    public void setURL(URL url) {
        try {
            BufferedImage image = ImageIO.read(url);
            this.setSource(new ImageValue(image, url));
        } catch (IOException e) {
            // A URL that cannot be read still gets an entry, holding a null image.
            this.setSource(new ImageValue((BufferedImage)null, url));
        }
    }

    public void setSource(ImageValue source) {
        if (!this.images.contains(source)) {
            this.images.add(source);
        }

    }

    public IconSource getEntry(URL url) {
        for (Iterator it = this.images.iterator(); it.hasNext();) {
            IconSource entry = (IconSource) it.next();
            // URLs are matched by their external-form strings; entries that have no URL never
            // match.
            if (entry.getUrl() != null && entry.getUrl().toExternalForm().equals(url.toExternalForm())) {
                return entry;
            }
        }
        this.setURL(url);
        return this.getEntry(url);
    }
}
