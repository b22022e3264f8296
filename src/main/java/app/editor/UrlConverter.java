/*
 * Converts between text and URL values: text that the URL constructor rejects becomes null rather
 * than an error, and a URL is written back in its toString form.
 */
package app.editor;

import app.format.TextConverter;

import java.net.MalformedURLException;
import java.net.URL;

class UrlConverter extends TextConverter {

    protected UrlConverter() {
        super(URL.class);
    }

    protected Object fromText(String s) throws IllegalArgumentException {
        try {
            return new URL(s);
        } catch (MalformedURLException murle) {
            return null;
        }
    }

    protected String toText(Object o) throws IllegalArgumentException {
        return o.toString();
    }
}
