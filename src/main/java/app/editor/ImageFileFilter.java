/*
 * Limits a Swing file chooser to directories and to files whose extension, compared without regard
 * to case, is one of six bitmap extensions.
 */
package app.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter for bitmap images.
 *
 * @see FileFilter
 */
class ImageFileFilter extends FileFilter {

    public final static String JPEG = "jpeg";
    public final static String JPG = "jpg";
    public final static String GIF = "gif";
    public final static String TIFF = "tiff";
    public final static String TIF = "tif";
    public final static String PNG = "png";

    /** accept only image files. */
    public boolean accept(File f) {
        // Directories are accepted so the user can still navigate into them.
        if (f.isDirectory()) {
            return true;
        }

        // A null extension, meaning no dot, a leading dot or a trailing dot, falls through and
        // rejects the file.
        String extension = getExtension(f);
        if (extension != null) {
            if (extension.equalsIgnoreCase(TIFF) ||
                    extension.equalsIgnoreCase(TIF) ||
                    extension.equalsIgnoreCase(GIF) ||
                    extension.equalsIgnoreCase(JPEG) ||
                    extension.equalsIgnoreCase(JPG) ||
                    extension.equalsIgnoreCase(PNG)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }
    /** description of file types accepted by this filter. */
    public String getDescription() {
        return "Image files";
    }

    /**
     * Returns the text after the last dot in lower case, or null when there is no dot or the dot
     * is the first or last character; for example "photo.JPG" gives "jpg" and ".png" gives null.
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        if ((i > 0) && (i < (s.length() - 1))) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
}
