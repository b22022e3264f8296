/*
 * Option item whose value is an ImageValue, which pairs an image with the URL it came from.
 * setValue turns a plain Image or a URL into an ImageValue, reading URLs through ImageIO, and can
 * also push the result into an image list. toDisplayString gives the URL text and setFromString
 * parses such text back into a value, with "<NONE>" and "<null/>" meaning no image. Both
 * constructors install the same default properties, including a 24 by 24 renderer and an
 * ImageCellEditor that has no resources.
 */
package app.editor;

import app.treemap.LinkedMap;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageOptionItem extends ObjectItem {

    public static final String RENDERER_KEY = "ImageOptionItem.renderer";
    public static final String ALLOW_BROWSE_KEY = "ImageOptionItem.allowBrowse";
    public static final String ALLOW_EMPTY_IMAGE_KEY = "ImageOptionItem.allowEmptyImage";
    public static final String AUTO_UPDATE_LIST_KEY = "ImageOptionItem.autoUpdateImageList";

    private ImageRenderer renderer;
    private IconSink imageList;

    public ImageOptionItem(String newName, Object newValue) {
        super(newName, newValue);

        setClassType(ImageValue.class);

        // This constructor starts with a new ImageCollection over an empty LinkedMap, while the
        // other one takes the caller's list.
        this.imageList = new ImageCollection(new LinkedMap());

        // Defaults: browsing is allowed, an empty image is allowed, and automatic list updates are
        // off.
        setProperty(ALLOW_BROWSE_KEY, Boolean.TRUE);
        setProperty(ALLOW_EMPTY_IMAGE_KEY, Boolean.TRUE);
        setProperty(AUTO_UPDATE_LIST_KEY, Boolean.FALSE);

        // The same renderer object is registered under both the renderer key and the cell-renderer
        // key.
        renderer = new ImageRenderer(null, 24, 24);
        setProperty(RENDERER_KEY, renderer);
        setProperty(ResourceKeys.CELL_RENDERER, renderer);
        setProperty(ResourceKeys.CELL_EDITOR, new ImageCellEditor(this, null));
    }

    public ImageOptionItem(String newName, IconSink imageList, Object newValue) {
        super(newName, newValue);

        setClassType(ImageValue.class);

        this.imageList = imageList;

        setProperty(ALLOW_BROWSE_KEY, Boolean.TRUE);
        setProperty(ALLOW_EMPTY_IMAGE_KEY, Boolean.TRUE);
        setProperty(AUTO_UPDATE_LIST_KEY, Boolean.FALSE);

        renderer = new ImageRenderer(null, 24, 24);
        setProperty(RENDERER_KEY, renderer);
        setProperty(ResourceKeys.CELL_RENDERER, renderer);
        setProperty(ResourceKeys.CELL_EDITOR, new ImageCellEditor(this, null));
    }

    public void setImageList(IconSink il) {
        imageList = il;
    }

    public String typeName() {
    	return "URLImage";
    }

    public IconSink getImageList() {
        return imageList;
    }
    
    private void addToImageList(Image image, URL url) {
        addToImageList(new ImageValue(image, url));
    }

    private void addToImageList(ImageValue imageValue) {
        imageList.setSource(imageValue);
    }

    public void setValue(Object newV) {
        Object v = newV;

        if (v instanceof Image) {
            v = new ImageValue((Image) v, (URL) null);
        } else if (v instanceof URL) {
            // If a URL cannot be read, the result is an ImageValue with a null image that still
            // keeps the URL. ImageIO.read also returns null when no reader fits the data.
            BufferedImage imageFromURL = null;
            try {
                imageFromURL = ImageIO.read((URL) v);
            } catch (IOException ioe) {
                imageFromURL = null;
            }

            v = new ImageValue(imageFromURL, (URL) v);
        }

        super.setValue(v);

        // Casts the property to Boolean, so a null or non-Boolean property throws. Only ImageValue
        // results go into the list, so a null value is skipped.
        if (((Boolean)getProperty(AUTO_UPDATE_LIST_KEY)).booleanValue()) {
            if (v instanceof ImageValue) {
                addToImageList((ImageValue) v);
            }
        }
    }

    public Object getValue() {
        return super.getValue();
    }

    public Image getImage() {
        // Returns the value itself if it is an Image, the wrapped image if it is an ImageValue,
        // and null otherwise.
        Object obj = getValue();

        if (obj instanceof Image) {
            return (Image) obj;
        } else if (obj instanceof ImageValue) {
            return ((ImageValue) obj).getImage();
        }

        return null;
    }

    public void setFromString(String s) {
        // Both markers clear the value. Any other text is parsed as a URL and loaded through
        // setValue. Malformed text leaves the value unchanged and prints a stack trace.
        if ("<NONE>".equals(s)) {
            setValue(null);
        } else if ("<null/>".equals(s)) {
            setValue(null);
        } else {
            try {
                setValue(new URL(s));
            } catch (MalformedURLException mue) {
                mue.printStackTrace();
            }
        }
    }

    public String toDisplayString() {
        // For example, an ImageValue with URL file:/a.png gives "file:/a.png", an ImageValue
        // without a URL gives "<null/>", and any other non-null value gives an empty string.
        if (value == null) {
            return "<NONE>";
        }

        if (value instanceof ImageValue) {
            URL url = ((ImageValue) value).getUrl();
            if (url != null) {
                return url.toString();
            } else {
                return "<null/>";
            }
        }

        return "";
    }

    public boolean isEmpty() {
        // Empty when there is no value, or when the ImageValue reports itself as empty.
        return value == null || (value instanceof ImageValue && ((ImageValue) value).isEmpty());
    }
}
