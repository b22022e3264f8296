/*
 * Wraps a SAX XMLReader obtained from the JAXP SAXParserFactory and forwards every XMLReader call
 * to it. Content handlers are stored on the wrapped reader inside a NamespaceContentHandler, and
 * getContentHandler unwraps them again. The constructor turns off external general and parameter
 * entities and then turns on namespace awareness. While namespace awareness is on, the two
 * namespace features stay as setNamespaceAware left them.
 */
package app.xml;

import app.table.ConstantTable2;

import java.io.IOException;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class FilteringXmlReader implements org.xml.sax.XMLReader {

    XMLReader wrappedReader;
    private boolean namespaceAware;

    public FilteringXmlReader() {
        try {
            // wrap xml reader
            this.wrappedReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // Wraps whatever handler the new reader starts with, so a NamespaceContentHandler is
            // in place even before any caller sets one.
            this.wrappedReader.setContentHandler(new NamespaceContentHandler(wrappedReader.getContentHandler()));
            // do not resolve external entities
            this.wrappedReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.wrappedReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (FactoryConfigurationError fce) {
            fce.printStackTrace();
        }
        // activate namespace awareness
        this.setNamespaceAware(true);
    }

    public boolean isNamespaceAware() {
        return namespaceAware;
    }

    /**
     * Only enabling awareness touches the wrapped reader; passing false just clears the flag and
     * leaves both features as they were last set.
     */
    public void setNamespaceAware(boolean aware) {
        this.namespaceAware = aware;
        if (aware) {
            try {
                // When awareness is enabled, the wrapped parser gets namespaces off and
                // namespace-prefixes on; if the parser rejects either feature, the error is
                // ignored and the parser keeps its defaults.
                this.wrappedReader.setFeature("http://xml.org/sax/features/namespaces", false);
                this.wrappedReader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
            } catch (SAXNotRecognizedException nre) {
                // ignore
            } catch (SAXNotSupportedException nse) {
                // ignore
            }
        }
    }

    public void parse(String systemId) throws IOException, SAXException {
        ContentHandler handler = this.wrappedReader.getContentHandler();
        // Rewraps only if the current handler is not already a wrapper, so repeated parses do not
        // stack wrappers.
        if (namespaceAware && !(handler instanceof NamespaceContentHandler)) {
            this.wrappedReader.setContentHandler(new NamespaceContentHandler(handler));
        }
        this.wrappedReader.parse(systemId);
    }

    public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return this.wrappedReader.getFeature(name);
    }

    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        // While namespace-aware, calls for the namespaces or namespace-prefixes feature are
        // dropped silently; for example, setFeature(namespaces, true) then changes nothing.
        if (!namespaceAware || (!"http://xml.org/sax/features/namespaces".equals(name) && !"http://xml.org/sax/features/namespace-prefixes".equals(name))) {
            this.wrappedReader.setFeature(name, value);
        }
    }

    public ContentHandler getContentHandler() {
        ContentHandler handler = this.wrappedReader.getContentHandler();
        // Returns the handler the caller supplied, not the internal wrapper.
        return handler instanceof NamespaceContentHandler ? ((NamespaceContentHandler) handler).getWrappedHandler() : handler;
    }

    public void setContentHandler(ContentHandler handler) {
        // A ready-made wrapper is installed as is only while aware; in every other case the
        // handler is wrapped once more.
        if (namespaceAware && handler instanceof NamespaceContentHandler) {
            this.wrappedReader.setContentHandler(handler);
        } else {
            this.wrappedReader.setContentHandler(new NamespaceContentHandler(handler));
        }
    }

    public DTDHandler getDTDHandler() {
        return this.wrappedReader.getDTDHandler();
    }

    public void setDTDHandler(DTDHandler handler) {
        this.wrappedReader.setDTDHandler(handler);
    }

    public EntityResolver getEntityResolver() {
        return this.wrappedReader.getEntityResolver();
    }

    public void setEntityResolver(EntityResolver resolver) {
        this.wrappedReader.setEntityResolver(resolver);
    }

    public ErrorHandler getErrorHandler() {
        return this.wrappedReader.getErrorHandler();
    }

    public void setErrorHandler(ErrorHandler handler) {
        this.wrappedReader.setErrorHandler(handler);
    }

    /**
     * Parses directly, without the handler check that parse(String) performs.
     */
    public void parse(InputSource source) throws IOException, SAXException {
        this.wrappedReader.parse(source);
    }

    public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return this.wrappedReader.getProperty(name);
    }

    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
        this.wrappedReader.setProperty(name, value);
    }

    private static final long decryptKey = ConstantTable2.merge(2835049613746979196L, 3010826221406994871L, null)
            .advance(62941159150244L);
}
