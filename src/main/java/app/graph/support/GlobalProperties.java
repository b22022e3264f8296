/*
 * Holds application-wide settings as string properties, with a replaceable shared instance, a
 * converter that turns typed values to and from strings, and change listeners fired on each put.
 * Objects register an Item handler under a key, and the notify methods let that handler read its
 * state from, or write it to, these properties. Contents load from a URL located by profile,
 * resource name and section, and are saved to that location's file or to a fallback file.
 */
package app.graph.support;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

public class GlobalProperties extends Properties {

    private PropertyChangeSupport changeSupport;
    /**
     * Created when the class loads; install swaps in another instance for later getInstance calls.
     */
    private static GlobalProperties instance = new GlobalProperties();
    /**
     * Weak keys let a handler entry vanish once its key object is no longer referenced elsewhere.
     */
    private Map handlers;
    private String profile = "profile";
    private String resourceName;
    private String section;
    private File file;
    private ConverterFactory converter;

    protected static void install(GlobalProperties props) {
        if (props == null) throw new NullPointerException("Cannot install null instance.");
        instance = props;
    }

    private GlobalProperties() {
        super();
        // initialize the converter
        this.getConverter();
        this.changeSupport = new PropertyChangeSupport(this);
        this.handlers = new WeakHashMap();
    }

    public void registerHandler(Object key, Item item) {
        this.handlers.put(key, item);
    }

    public void notifyRead(Object key) {
        Item item = (Item) this.handlers.get(key);
        if (item != null) {
            item.read(key, this, this.converter);
        }
    }

    public void notifyWrite(Object key) {
        Item item = (Item) this.handlers.get(key);
        if (item != null) {
            item.write(key, this, this.converter);
        }
    }

    public void notifyAllRead() {
        // Each registered handler reads from these properties, in the map's unspecified order.
        for (Iterator it = this.handlers.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            ((Item)e.getValue()).read(e.getKey(),this,converter);
        }
    }

    public void notifyAllWrite() {
        for (Iterator it = this.handlers.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            ((Item) e.getValue()).write(e.getKey(), this, converter);
        }
    }

    public void loadResolved() throws IOException {
       load(resolveUrl());
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    protected URL resolveUrl() {
        return ResourceLocator.locate(profile,resourceName,section);
    }

    public void loadProfile() throws IOException {
        URL url = resolveUrl();
        File f;
        // Without a located resource the fallback file is used; if that is null, nothing is
        // written.
        if (url == null) {
            f = getFile();
        } else {
            // The properties are written, not read, to the file behind the located URL.
            f = new File(url.getFile());
        }
        this.saveToFile(f);
    }

    public void load(URL url) throws IOException {
        if (url!=null){
            InputStream inputStream = url.openStream();
            if (inputStream != null) {
                super.load(inputStream);
            }
        }
    }

    public void saveToFile(File file) throws IOException {
        // A null file is skipped silently rather than treated as an error.
        if (file == null) {
            return;
        }
        if (file.exists() && !file.canWrite()) {
            throw new IOException("File not writable! " + file.toString());
        }

        // Missing parent directories are created first so the output stream can open the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                throw new IOException("Could not create parent directory. " + file.getParentFile());
            }
        }

        FileOutputStream out = new FileOutputStream(file);
        super.store(out, "yFiles GlobalProperties");
        out.close();
    }


    public void addChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removeChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(name, l);
    }

    public static GlobalProperties getInstance() {
        return instance;
    }

    public Object put(Object key, Object value) {
        // Non-string values are formatted by the converter and re-enter through setProperty, which
        // in java.util.Properties calls put, so the string branch below fires the change event
        // once. For example, an Integer value comes back here as its formatted string.
        if (value != null && !(value instanceof String)) {
            String str = this.getConverter().format(value, value.getClass());
            return this.setProperty((String) key, str);
        }
        String old = this.getProperty((String) key);
        Object ret;
        // A null value removes the key, and listeners get the old value with a null new value.
        if (value == null) {
            ret = super.remove(key);
        } else {
            ret = super.put(key, value);
        }
        changeSupport.firePropertyChange((String) key, old, value);
        return ret;
    }

    public Converter getConverter() {
        // Fetched lazily from ConverterFactory and kept for the object's life.
        if (converter == null) {
            converter = ConverterFactory.getInstance();
        }
        return converter;
    }

    public Object getValue(String key, Class clazz) {
        String value = this.getProperty(key);
        // A missing key yields null without consulting the converter.
        if (value != null) {
            return getConverter().parse(value, clazz);
        }
        return null;
    }

    public void setBoolean(String key, boolean value) {
        Converter c = getConverter();
        // Each typed setter formats against the primitive class and stores via setProperty, so it
        // too fires a change event.
        setProperty(key, c.format(
                value ? Boolean.TRUE : Boolean.FALSE,
                boolean.class));
    }

    public void setFloat(String key, float value) {
        setProperty(key, getConverter().format(new Float(value), float.class));
    }
    public void setDouble(String key, double value) {
        setProperty(key, getConverter().format(new Double(value), double.class));
    }
    public void setInt(String key, int value) {
        setProperty(key, getConverter().format(new Integer(value), int.class));
    }
    public void setByte(String key, byte value) {
        setProperty(key, getConverter().format(new Byte(value), byte.class));
    }
}
