package graph.io;

import app.table.ConstantTable2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

/**
 * Object input stream that replaces icon wrappers by their icons and maps
 * ImageIcon data with another serialVersionUID to replacement classes.
 */
class SerialCompatInputStream extends ObjectInputStream
{
    /**
     * Constructs the stream.
     */
    SerialCompatInputStream(InputStream in) throws IOException
    {
        // enableResolveObject must be set, or the stream never calls resolveObject and the
        // wrappers are not replaced.
        super(in);

        // needed for the replacements in resolveObject
        enableResolveObject(true);
    }

    // Icon wrappers are replaced by the icons they hold:
    //      - app.icon.cache.ImageIcon  -->  its icon
    //      - app.icon.ImageIcon  -->  its icon
    protected Object resolveObject(Object obj) throws IOException
    {
        // Deserialized wrappers are replaced by the icons they hold, so callers receive icons
        // rather than wrappers.
        if (obj instanceof app.icon.cache.ImageIcon)
            return ((app.icon.cache.ImageIcon)obj).getIcon();
        else if (obj instanceof app.icon.ImageIcon)
            return ((app.icon.ImageIcon)obj).getIcon();
        else
            return super.resolveObject(obj);
    }

    // If the stream's javax.swing.ImageIcon has another serialVersionUID than
    // the local one, two known UIDs are mapped to replacement classes:
    //      - 532615968316031794  -->  app.icon.cache.ImageIcon
    //      - -962022720109015502  -->  app.icon.ImageIcon
    protected Class resolveClass(ObjectStreamClass obj) throws IOException, ClassNotFoundException
    {
        // Remapping applies only when the stream's ImageIcon UID differs from the local one.
        // Matching or unknown UIDs go through normal resolution.
        if ("javax.swing.ImageIcon".equals(obj.getName()))
        {
            // Computed lazily per stream instance. A null result is computed again on the next
            // descriptor and disables the remapping.
            if (imageIconUid == null)
                imageIconUid = computeImageIconUid();
            if ((imageIconUid != null) && (imageIconUid.longValue() != obj.getSerialVersionUID()))
            {   // the stream's class is not the local one
                if (532615968316031794l == obj.getSerialVersionUID())
                {
                    // The loaded classes sit in static fields, so all streams share them after the
                    // first load.
                    if (resolvedClassA == null)
                        resolvedClassA = loadClassByName("app.icon.cache.ImageIcon");
                    return resolvedClassA;
                }
                else if (-962022720109015502l == obj.getSerialVersionUID())
                {
                    if (resolvedClassB == null)
                        resolvedClassB = loadClassByName("app.icon.ImageIcon");
                    return resolvedClassB;
                }
            }
        }
        return super.resolveClass(obj);
    }

    /** Returns the 'serialVersionUID' of the local 'javax.swing.ImageIcon', or 'null' if it cannot be read. */
    private static Long computeImageIconUid()
    {
        try
        {
            return readImageIconUid();
        }
        catch (ClassNotFoundException | IOException ex)
        {
            return null;
        }
    }

    /** Writes a new ImageIcon and reads it back to learn its 'serialVersionUID'. */
    private static Long readImageIconUid() throws ClassNotFoundException, IOException
    {
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        ObjectOutputStream wrapper = new ObjectOutputStream(container);
        try
        {
            // Serializes a fresh icon and reads it back, so the UID comes from the descriptor the
            // local runtime writes.
            wrapper.writeObject(new ImageIcon());
            wrapper.flush();
        }
        finally
        {
            wrapper.close();
        }
        ImageIconAwareInputStream inputStream = new ImageIconAwareInputStream(new ByteArrayInputStream(container.toByteArray()));
        try
        {
            inputStream.readObject();
        }
        finally
        {
            inputStream.close();
        }
        return inputStream.getImageIconVersion();
    }

    /** Loads a class by name, throwing a 'NoClassDefFoundError' if it is not found. */
    static Class loadClassByName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Turns the checked exception into an error, so callers need no throws clause. The
            // message is kept.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /** The 'serialVersionUID' of the local 'javax.swing.ImageIcon', or 'null'. */
    private Long imageIconUid;

    /** The class loaded for 'app.icon.cache.ImageIcon'. */
    static Class resolvedClassA;

    /** The class loaded for 'app.icon.ImageIcon'. */
    static Class resolvedClassB;


    /** The name of the ImageIcon class. */
    private static final String imageIconClassName = "javax.swing.ImageIcon";

    /** The xor-encryption key. */
    private static final long decryptKey = ConstantTable2.merge(-6826103697036240057L, 1014755677627738290L, null)
            .advance(171878526445544L);
}
