package app.graph.support;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The value converter: a converter per type for the primitive types and their wrappers, String,
 * Color, URL, File and Class. Any other type is written with toString and read with its public
 * String constructor or static valueOf(String); an enum type by its constant names.
 */
public class ConverterFactory implements Converter {

    /**
     * Created eagerly; the constructor is private, so this is the only instance.
     */
    private static final ConverterFactory instance = new ConverterFactory();

    private final Map converters = new HashMap();

    private ConverterFactory() {
        // One shared PlainConverter serves every listed type, since it branches on the requested
        // type itself.
        Converter plain = new PlainConverter();
        Class[] types = {String.class, Boolean.class, Boolean.TYPE, Integer.class, Integer.TYPE,
                Long.class, Long.TYPE, Double.class, Double.TYPE, Float.class, Float.TYPE,
                Short.class, Short.TYPE, Byte.class, Byte.TYPE, Character.class, Character.TYPE,
                URL.class, File.class, Class.class};
        for (int i = 0; i < types.length; i++) {
            converters.put(types[i], plain);
        }
        converters.put(Color.class, new ColorConverter());
    }

    public static ConverterFactory getInstance() {
        return instance;
    }

    /**
     * Returns the converter for the type, or null if the type has no text form: neither a
     * registered converter, an enum, a public String constructor nor a static valueOf(String).
     */
    public Converter getConverter(Class type) {
        Converter converter = (Converter) converters.get(type);
        // Lookup is by exact class. Enums and types with a reader get a new PlainConverter on each
        // call, which is not cached.
        if (converter == null && (type.isEnum() || reader(type) != null)) {
            converter = new PlainConverter();
        }
        return converter;
    }

    public String format(Object value, Class type) {
        if (value == null) {
            return null;
        }
        // Falls back to the value's runtime class, e.g. type Object with an Integer value uses the
        // plain converter; an unregistered class is written with toString.
        Converter converter = (Converter) converters.get(type);
        if (converter == null) {
            converter = (Converter) converters.get(value.getClass());
        }
        return converter != null ? converter.format(value, type) : value.toString();
    }

    public Object parse(String text, Class type) {
        if (text == null) {
            return null;
        }
        // No type, or Object, returns the text unchanged.
        if (type == null || type == Object.class) {
            return text;
        }
        Converter converter = getConverter(type);
        if (converter == null) {
            throw new IllegalArgumentException("no converter for " + type.getName());
        }
        return converter.parse(text, type);
    }

    /**
     * The public String constructor or static valueOf(String) of the type, or null.
     */
    static Object reader(Class type) {
        try {
            // A public static valueOf(String) whose return type fits the type is preferred over a
            // public String constructor. The caller tells the two apart with instanceof.
            Method m = type.getMethod("valueOf", new Class[]{String.class});
            if (Modifier.isStatic(m.getModifiers()) && type.isAssignableFrom(m.getReturnType())) {
                return m;
            }
        } catch (NoSuchMethodException e) {
            // no valueOf: try the constructor
        }
        try {
            return type.getConstructor(new Class[]{String.class});
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Converts the types whose toString is their text form.
     */
    static final class PlainConverter implements Converter {

        public String format(Object value, Class type) {
            // A Class is written by its name, which Class.forName reads back, and an enum by its
            // name, which Enum.valueOf reads back.
            if (value instanceof Class) {
                return ((Class) value).getName();
            }
            return value instanceof Enum ? ((Enum) value).name() : String.valueOf(value);
        }

        public Object parse(String text, Class type) {
            try {
                // Strings and characters are taken untrimmed, numbers trimmed; Boolean.valueOf
                // never fails and gives false for anything but "true" in any case.
                if (type == String.class) {
                    return text;
                } else if (type == Boolean.class || type == Boolean.TYPE) {
                    return Boolean.valueOf(text.trim());
                } else if (type == Integer.class || type == Integer.TYPE) {
                    return Integer.valueOf(text.trim());
                } else if (type == Long.class || type == Long.TYPE) {
                    return Long.valueOf(text.trim());
                } else if (type == Double.class || type == Double.TYPE) {
                    return Double.valueOf(text.trim());
                } else if (type == Float.class || type == Float.TYPE) {
                    return Float.valueOf(text.trim());
                } else if (type == Short.class || type == Short.TYPE) {
                    return Short.valueOf(text.trim());
                } else if (type == Byte.class || type == Byte.TYPE) {
                    return Byte.valueOf(text.trim());
                } else if (type == Character.class || type == Character.TYPE) {
                    // Exactly one character, with no trimming, so " a" is rejected.
                    if (text.length() != 1) {
                        throw new IllegalArgumentException("not a character: " + text);
                    }
                    return Character.valueOf(text.charAt(0));
                } else if (type == URL.class) {
                    return new URL(text);
                } else if (type == File.class) {
                    return new File(text);
                } else if (type == Class.class) {
                    // Primitive names such as "int" are not found by Class.forName and fail.
                    return Class.forName(text);
                } else if (type.isEnum()) {
                    return Enum.valueOf(type, text);
                }
                Object reader = reader(type);
                return reader instanceof Method ? ((Method) reader).invoke(null, new Object[]{text})
                        : ((Constructor) reader).newInstance(new Object[]{text});
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (MalformedURLException | ClassNotFoundException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot read " + text + " as " + type.getName(), e);
            }
        }
    }

    /**
     * Writes a colour as #rrggbb, or #rrggbbaa when it is not opaque, and reads both forms.
     */
    static final class ColorConverter implements Converter {

        public String format(Object value, Class type) {
            Color c = (Color) value;
            String text = "#" + hex(c.getRed()) + hex(c.getGreen()) + hex(c.getBlue());
            // Alpha is written only when the colour is not opaque: (255,0,16) gives "#ff0010", and
            // with alpha 128 "#ff001080".
            return c.getAlpha() == 255 ? text : text + hex(c.getAlpha());
        }

        public Object parse(String text, Class type) {
            String t = text.trim();
            if (t.startsWith("#")) {
                t = t.substring(1);
            }
            // The leading # is optional, and only 6 or 8 hex digits are accepted.
            if (t.length() != 6 && t.length() != 8) {
                throw new IllegalArgumentException("not a colour: " + text);
            }
            // Parsed as a long because 8 digits pass the int range, e.g. "ff000080" is 4278190208.
            // Non-hex text throws NumberFormatException.
            long v = Long.parseLong(t, 16);
            // Six digits give an opaque colour; eight are read as rrggbbaa, with alpha in the last
            // byte as format writes it.
            return t.length() == 6 ? new Color((int) v)
                    : new Color((int) (v >> 24) & 255, (int) (v >> 16) & 255, (int) (v >> 8) & 255, (int) v & 255);
        }

        private static String hex(int v) {
            // Pads to two digits, e.g. 10 gives "0a".
            return v < 16 ? "0" + Integer.toHexString(v) : Integer.toHexString(v);
        }
    }
}
