package graph.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object input stream that records the serial version uid of
 * javax.swing.ImageIcon when that class is resolved.
 */
final class ImageIconAwareInputStream extends ObjectInputStream {
    private Long imageIconVersion;

    ImageIconAwareInputStream(InputStream stream) throws IOException {
        super(stream);
    }

    /**
     * Called once per class descriptor in the stream; the version is only recorded, and resolution
     * is still left to the superclass.
     */
    protected Class resolveClass(ObjectStreamClass osc)
            throws IOException, ClassNotFoundException {
        final String name = osc.getName();
        if ("javax.swing.ImageIcon".equals(name)) {
            // If the class occurs more than once, the last descriptor read wins.
            imageIconVersion = new Long(osc.getSerialVersionUID());
        }
        return super.resolveClass(osc);
    }

    /**
     * Returns the serial version uid of javax.swing.ImageIcon if that class
     * was seen in the stream, <code>null</code> otherwise.
     */
    Long getImageIconVersion() {
        return imageIconVersion;
    }
}
